/*
 * Drives photo search end to end: text typed into the title edit text fills the suggestions list,
 * clicking its first row opens the results list, and tapping a photo in the first row opens the
 * gallery at that photo. The list helper looks each list up by fragment tag every time, because
 * the results fragment may not have a view yet. Every wait polls through waitUntil. After the back
 * stack is popped, the test waits for the tapped thumbnail to show again.
 */
package com.facebook.graphsearch.results.photos;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.R;
import com.facebook.graphsearch.GraphSearchActivity;
import com.facebook.graphsearch.searchbox.GraphSearchTitleEditTextSupplier;
import com.facebook.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoResultsTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** Five photos: a row of three, and the last page's two. */
    @Test
    public void photoResultsOpenTheGalleryAtTheTappedPhoto() throws Exception {
        GraphSearchActivity activity = Robolectric.buildActivity(GraphSearchActivity.class).setup().get();
        activity.getInjector().getInstance(GraphSearchTitleEditTextSupplier.class).getEditText().setText("Photos of");
        // Row 0 is clicked only after the adapter holds more than one suggestion, so the click
        // never lands on a list that has not loaded.
        waitUntil(() -> list(activity, "graph_search_suggestions").getAdapter().getCount() > 1);
        list(activity, "graph_search_suggestions").performItemClick(null, 0, 0);
        // The null check covers the moment before the results fragment has a view, when list
        // returns null. Child 1 being a PhotoResultsView means both rows are laid out.
        waitUntil(() -> list(activity, "graph_search_results") != null
                && list(activity, "graph_search_results").getChildAt(1) instanceof PhotoResultsView);
        ViewGroup row = (ViewGroup) list(activity, "graph_search_results").getChildAt(0);
        assertEquals(3, row.getChildCount());
        assertEquals(2, ((ViewGroup) list(activity, "graph_search_results").getChildAt(1)).getChildCount());

        // Child 1 of the first row is the second photo, so the gallery must open at index 1, and
        // that index must hold id 7002. The thumbnail is hidden while the gallery shows the photo.
        View tapped = row.getChildAt(1);
        tapped.performClick();
        waitUntil(() -> activity.findViewById(R.id.consumption_gallery_pager) != null);
        assertEquals(1, activity.getGalleryLauncher().getCurrentIndex());
        assertEquals(Long.valueOf(7002), activity.getGalleryLauncher().getPhotoSource().getPhotoIds().get(1));
        assertEquals(View.INVISIBLE, tapped.getVisibility());

        activity.getSupportFragmentManager().popBackStack();
        waitUntil(() -> tapped.getVisibility() == View.VISIBLE);
    }

    private static ListView list(GraphSearchActivity activity, String tag) {
        View view = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        // Gives null until the fragment has a view. Takes the first child of the fragment's root
        // to be the list.
        return view == null ? null : (ListView) ((ViewGroup) view).getChildAt(0);
    }
}
