/*
 * Robolectric tests of AppCenterBrowseActivity against the server held by StandInRule. They cover
 * launching, the category filter dialog, row contents, images, category index checks, and the
 * empty and error states. Screens are launched by a direct intent or through
 * DefaultUriIntentMapper from a URI, and waitUntil holds each test until rows or messages have
 * loaded. Several tests call launchAndLoad first because later screens and index checks rely on
 * the categories that the first load fetched.
 */
package com.facebook.appcenter;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics.AnalyticCounters;
import com.facebook.appcenter.activity.AppCenterBrowseActivity;
import com.facebook.appcenter.app.AppCenterDataManager;
import com.facebook.appcenter.cache.AppCategoryCache;
import com.facebook.common.uri.DefaultUriIntentMapper;
import com.facebook.testing.StandInRule;
import com.facebook.widget.images.UrlImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppCenterBrowseActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * setup takes the activity through create, start and resume before it is returned, so loading
     * has begun but rows may not be there yet.
     */
    private static AppCenterBrowseActivity launch(Intent intent) {
        return Robolectric.buildActivity(AppCenterBrowseActivity.class, intent).setup().get();
    }

    private static AppCenterBrowseActivity launch(String uri) {
        return launch(new DefaultUriIntentMapper().getIntentForUri(RuntimeEnvironment.getApplication(), uri));
    }

    /** Launches the screen as the launcher does and waits for its apps. */
    private static AppCenterBrowseActivity launchAndLoad() throws Exception {
        AppCenterBrowseActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), AppCenterBrowseActivity.class));
        waitForRows(activity);
        return activity;
    }

    private static void waitForRows(final AppCenterBrowseActivity activity) throws Exception {
        // A first child in the list is taken as the apps having arrived.
        waitUntil(() -> list(activity).getChildCount() > 0);
    }

    private static ListView list(AppCenterBrowseActivity activity) {
        return (ListView) activity.findViewById(R.id.app_browse_list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Each visible row as "name | text | rating". */
    private static List<String> rows(AppCenterBrowseActivity activity) {
        List<String> rows = new ArrayList<>();
        ListView list = list(activity);
        // Only children the list has laid out are read, so rows off screen are left out; the
        // rating prints as a float, e.g. 4.5.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.app_name) + " | " + text(row, R.id.app_description) + " | "
                    + ((RatingBar) row.findViewById(R.id.app_star_rating)).getRating());
        }
        return rows;
    }

    private static AppCenterDataManager dataManager(AppCenterBrowseActivity activity) {
        // The data manager is taken from the activity's injector; the selection checks read it
        // after a launch and after back.
        return activity.getInjector().getInstance(AppCenterDataManager.class);
    }

    @Test
    public void launcherShowsFirstCategoryWithItsApps() throws Exception {
        AppCenterBrowseActivity activity = launchAndLoad();

        assertEquals("Games", text(activity.getWindow().getDecorView(), R.id.app_selected_category));
        assertEquals(Arrays.asList(
                "Block Builder | Ana Silva, Ben Okafor and others use this | 4.5",
                "Star Racer | Ben Okafor uses this | 3.5"), rows(activity));
        // The server saw exactly the category query and then the app list query, in that order,
        // and no others.
        assertEquals(Arrays.asList("AppCategoryQuery", "AppListQuery"), standIn.server().getQueries());
        // The filter looks categories up by the label it shows.
        assertEquals("music", AppCategoryCache.getInstance(activity.getInjector()).getCategoryName("Music & Audio"));
    }

    @Test
    public void pickingACategoryOpensItsAppsAndBackRestoresTheSelection() throws Exception {
        AppCenterBrowseActivity first = launchAndLoad();
        first.findViewById(R.id.app_category_filter).performClick();
        // Clicking the filter opens an AlertDialog whose items are the category labels in order.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"Games", "Music & Audio", "Productivity", "Travel"},
                shadowOf(dialog).getItems());

        // Index 2 is zero-based, so this picks Productivity.
        shadowOf(dialog).clickOnItem(2);

        assertEquals(1, first.getInjector().getInstance(AnalyticCounters.class).get("app_center_abp_filter_productivity"));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(AppCenterBrowseActivity.class.getName(), next.getComponent().getClassName());
        // The index travels as the string "2", not as an int extra.
        assertEquals("productivity", next.getStringExtra("category"));
        assertEquals("2", next.getStringExtra("category_index"));
        AppCenterBrowseActivity second = launch(next);
        waitForRows(second);
        assertEquals("Productivity", text(second.getWindow().getDecorView(), R.id.app_selected_category));
        assertEquals(Arrays.asList("Task Pad | Chen Wei and Dana Levi use this | 4.8"), rows(second));
        assertEquals(2, dataManager(second).getSelectedCategoryIndex());

        // Back sets the selection read through the data manager to 0, the first category.
        second.onBackPressed();

        assertEquals(0, dataManager(second).getSelectedCategoryIndex());
    }

    @Test
    public void rowWithoutFriendsShowsTheUsageSummary() throws Exception {
        launchAndLoad();
        // Index 1 is Music & Audio in the dialog's order. Its only app has no friend text, so the
        // row shows a user count instead.
        AppCenterBrowseActivity music = launch("fb://appcenter/?category=music&category_index=1");
        waitForRows(music);
        assertEquals(Arrays.asList("Tune Box | 300K monthly users | 4.0"), rows(music));
    }

    @Test
    public void urlImageShowsPlaceholderThenFetchedImage() throws Exception {
        // No wait for rows: the activity only serves as the image view's context.
        AppCenterBrowseActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), AppCenterBrowseActivity.class));
        final UrlImage image = new UrlImage(activity);
        image.setImageParams(Uri.parse(standIn.server().getBaseUrl() + "images/purple.png"));
        // Right after setImageParams, before the fetch completes, the image view holds a
        // ColorDrawable placeholder.
        assertTrue(image.getImageView().getDrawable() instanceof ColorDrawable);
        waitUntil(() -> image.getImageView().getDrawable() instanceof BitmapDrawable);
        // The fetched image decodes to a bitmap 16 pixels wide.
        assertEquals(16, ((BitmapDrawable) image.getImageView().getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void categoryIndexMustNameACategory() throws Exception {
        // Before the categories are fetched only category 0 passes.
        assertRejected("fb://appcenter/?category=music&category_index=1");
        AppCenterBrowseActivity loaded = launchAndLoad();
        // Four categories: 4 is one past the last, and is rejected before it becomes the selection.
        assertRejected("fb://appcenter/?category=travel&category_index=4");
        // The rejected launch left the selection at the launcher's 0.
        assertEquals(0, dataManager(loaded).getSelectedCategoryIndex());
    }

    /**
     * Passes only when launching throws IndexOutOfBoundsException. Any other exception fails the
     * test, and so does a launch that succeeds, through fail's AssertionError, which this catch
     * does not take.
     */
    private static void assertRejected(String uri) {
        try {
            launch(uri);
            fail("Expected " + uri + " to be rejected");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void emptyCategoryShowsNoApps() throws Exception {
        launchAndLoad();
        // Index 3 is Travel, the last category, which has no apps. The test waits for the empty
        // text to read the no-apps string, then checks that the adapter holds nothing.
        final AppCenterBrowseActivity travel = launch("fb://appcenter/?category=travel&category_index=3");
        waitUntil(() -> text(travel.getWindow().getDecorView(), R.id.app_browse_empty_text)
                .equals(travel.getString(R.string.appcenter_no_apps)));
        assertEquals(0, list(travel).getAdapter().getCount());
    }

    @Test
    public void serverErrorShowsLoadError() throws Exception {
        launchAndLoad();
        // An unknown category name with the valid index 0 passes the index check and ends in the
        // load-error string, shown in the same empty-text view.
        final AppCenterBrowseActivity unknown = launch("fb://appcenter/?category=nosuch&category_index=0");
        waitUntil(() -> text(unknown.getWindow().getDecorView(), R.id.app_browse_empty_text)
                .equals(unknown.getString(R.string.appcenter_load_error)));
    }
}
