/*
 * Opens a permalink activity for story "p2", clicks its photo grid and checks that the view added
 * last to the content view lists the album's photos while the grid is hidden. It then likes the
 * first row, opens the second row's photo in the gallery and comes back, and closes the list by
 * clicking its first row. Conditions that wait on server replies go through waitUntil, while
 * animations are finished by settle's fixed idle time.
 */
package com.facebook.photos.consumptiongallery;

import static com.facebook.common.fragmentconstants.FragmentConstants.PERMALINK_FRAGMENT;
import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.activity.FragmentChromeActivity;
import com.facebook.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SnowflakeTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** A story's album opens as the list of its photos. */
    @Test
    public void albumOpensTheListOfItsPhotos() throws Exception {
        // setup() takes the activity through creation and resume, so the fragment chosen by the
        // extras starts loading the story at once; the grid exists only once that reply has
        // arrived, hence the wait.
        FragmentChromeActivity activity = Robolectric.buildActivity(FragmentChromeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentChromeActivity.class)
                        .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, PERMALINK_FRAGMENT).putExtra("story_id", "p2")).setup().get();
        waitUntil(() -> activity.findViewById(R.id.story_attachment_photo_grid) != null);
        View grid = activity.findViewById(R.id.story_attachment_photo_grid);
        grid.performClick();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The list's container is taken as the content view's last child, so this relies on the
        // click having added it above everything already there.
        ViewGroup snowscope = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        settle();
        // Exactly 0 holds only after settle has run the opening animation to its end.
        assertEquals(0, grid.getAlpha(), 0);
        ListView list = (ListView) snowscope.getChildAt(0);
        assertEquals("Bruno Reis", text(list, 0, R.id.snowflake_owner));
        assertEquals("2 likes · 0 comments", text(list, 0, R.id.snowflake_counts));

        list.getChildAt(0).findViewById(R.id.snowflake_like).performClick();
        // The wait compares the exact JSON text of every recorded like, so a second like request
        // or another field order keeps it from ever matching, and it fails after 10 seconds.
        waitUntil(() -> standIn.server().getRecords("like").toString().equals("[{\"id\":\"5301\",\"add\":true}]"));
        // One like moves the count from 2 to 3, and the button text flips to the opposite action.
        assertEquals("3 likes · 0 comments", text(list, 0, R.id.snowflake_counts));
        assertEquals("Unlike", text(list, 0, R.id.snowflake_like));

        View photo = list.getChildAt(1).findViewById(R.id.snowflake_photo);
        photo.performClick();
        waitUntil(() -> activity.findViewById(R.id.consumption_gallery_pager) != null);
        assertEquals(1, activity.getGalleryLauncher().getCurrentIndex());
        // While the gallery shows the photo, its source view in the list is invisible, and popping
        // the back stack must make it visible again.
        assertEquals(View.INVISIBLE, photo.getVisibility());
        activity.getSupportFragmentManager().popBackStack();
        waitUntil(() -> photo.getVisibility() == View.VISIBLE);

        list.getChildAt(0).performClick();
        settle();
        // Closing detaches the container (its parent becomes null) and restores the grid's alpha
        // to 1.
        assertNull(snowscope.getParent());
        assertEquals(1, grid.getAlpha(), 0);
    }

    /**
     * Advances the main looper by 3 seconds of looper time, running delayed tasks such as
     * animations, rather than polling a condition.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * getChildAt counts the list's laid-out child views, not adapter positions, so the row must be
     * on screen and must hold a TextView with that id.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
