/*
 * Drives the app center's detail and browse screens under Robolectric against the server that
 * StandInRule provides, and checks rendered text, view visibility and the server's query log. Each
 * detail test builds a FragmentChromeActivity from an intent that carries a fragment type and an
 * app id. It then polls until the name view stops showing the loading string, so assertions run
 * only after the load has finished or failed. AppDetailCache outlives a single test, so the
 * @Before step removes the ids first; this lets the first test count exactly one AppDetailQuery.
 * The parcel test writes each result type into a Parcel and reads it back through its CREATOR.
 */
package com.facebook.appcenter;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.appcenter.activity.AppCenterBrowseActivity;
import com.facebook.appcenter.app.AppCenterDataManager;
import com.facebook.appcenter.cache.AppCategoryCache;
import com.facebook.appcenter.cache.AppDetailCache;
import com.facebook.appcenter.protocol.FetchAppCategoryResult;
import com.facebook.appcenter.protocol.FetchAppDetailGraphQLModels$DetailedApplicationModel;
import com.facebook.appcenter.protocol.FetchAppDetailResult;
import com.facebook.appcenter.ui.AppDetailScreenshotGalleryView;
import com.facebook.base.activity.FragmentChromeActivity;
import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.inject.FbInjector;
import com.facebook.testing.StandInRule;
import com.facebook.widget.HorizontalImageGallery;
import com.facebook.widget.HorizontalImageGalleryItemIndicator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {
    /**
     * Supplies the server whose recorded query names and base URL the tests read through server().
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** The detail cache lives as long as the process; each test starts without the stand-in's apps in it. */
    @Before
    public void clearDetailCache() {
        // The cache comes from the application-level injector rather than from an activity, so it
        // can be cleared before any screen exists.
        AppDetailCache cache = FbInjector.get(RuntimeEnvironment.getApplication()).getInstance(AppDetailCache.class);
        // removeDetail is called for each listed id whether or not that id was cached by an
        // earlier test.
        for (String id : new String[] {"1001", "1002", "1003", "1004"}) {
            cache.removeDetail(id);
        }
    }

    /**
     * The fragment-type extra chooses which fragment the host shows. putExtra returns the same
     * Intent, so callers chain that fragment's own extras onto the result.
     */
    private static Intent hostIntent(int fragmentType) {
        return new Intent(RuntimeEnvironment.getApplication(), FragmentChromeActivity.class)
                .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, fragmentType);
    }

    /** Opens an app's detail in the fragment host and waits until it shows. */
    private static FragmentChromeActivity openDetail(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume, which starts the fragment's
        // load. The wait ends on any text other than the loading string, so a load error also ends
        // it; the unknown-id test depends on this.
        final FragmentChromeActivity activity = Robolectric.buildActivity(FragmentChromeActivity.class, intent).setup().get();
        waitUntil(() -> !text(activity, R.id.app_detail_name).equals(activity.getString(R.string.appcenter_loading)));
        return activity;
    }

    private static FragmentChromeActivity openDetail(String appId) throws Exception {
        // The detail fragment reads the app id from the "id" extra.
        return openDetail(hostIntent(FragmentConstants.APP_CENTER_DETAIL_FRAGMENT).putExtra("id", appId));
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is missing or the view is not a TextView, which fails the test at that
        // point.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tappingAnAppRowOpensItsDetailAndASecondOpenComesFromTheCache() throws Exception {
        final AppCenterBrowseActivity browse = Robolectric.buildActivity(AppCenterBrowseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppCenterBrowseActivity.class)).setup().get();
        final ListView list = (ListView) browse.findViewById(R.id.app_browse_list);
        // The browse list fills asynchronously, so the test waits for at least one row before it
        // clicks the first row.
        waitUntil(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Robolectric records the started intent instead of launching it, so the test opens that
        // intent itself in a host activity.
        Intent detailIntent = shadowOf(browse).getNextStartedActivity();

        FragmentChromeActivity detail = openDetail(detailIntent);

        assertEquals("Block Builder", text(detail, R.id.app_detail_name));
        assertEquals("Ana Silva, Ben Okafor and others use this", text(detail, R.id.friends_using_textview));
        assertEquals("Build worlds block by block. See more", text(detail, R.id.app_short_description_textview));
        HorizontalImageGallery gallery = (HorizontalImageGallery) detail.findViewById(R.id.screenshot_gallery);
        assertEquals(2, gallery.getItemsContainer().getChildCount());
        // Two screenshots give two children in the gallery container, and the indicator starts on
        // item 0.
        assertEquals(0, ((HorizontalImageGalleryItemIndicator) detail.findViewById(R.id.item_indicator)).getCurrentItem());
        // Counting only AppDetailQuery entries ignores the queries the browse list made while it
        // loaded.
        assertEquals(1, Collections.frequency(standIn.server().getQueries(), "AppDetailQuery"));

        assertEquals("Block Builder", text(openDetail(detailIntent), R.id.app_detail_name));
        // The second open builds a new activity from the same intent. The count stays at 1, so
        // this render came from AppDetailCache and not from the server.
        assertEquals(1, Collections.frequency(standIn.server().getQueries(), "AppDetailQuery"));
    }

    @Test
    public void browseFragmentOpensThroughTheHostWithTheActivitysExtras() throws Exception {
        // category_index is passed as a String, not an int.
        final FragmentChromeActivity host = Robolectric.buildActivity(FragmentChromeActivity.class,
                hostIntent(FragmentConstants.APP_CENTER_BROWSE_FRAGMENT).putExtra("category", "music")
                        .putExtra("category_index", "1")).setup().get();
        final ListView list = (ListView) host.findViewById(R.id.app_browse_list);
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals("Music & Audio", text(host, R.id.app_selected_category));
        assertEquals("Tune Box", ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
    }

    @Test
    public void shortDescriptionExpandsToTheDetailedOne() throws Exception {
        FragmentChromeActivity detail = openDetail("1001");
        // Putting both visibilities in one list makes a failure report both at once. At the start
        // only the short description shows.
        assertEquals(Arrays.asList(true, false), Arrays.asList(shown(detail, R.id.app_short_description_textview),
                shown(detail, R.id.app_detailed_description_textview)));

        // One click swaps which of the two description views is visible.
        detail.findViewById(R.id.app_short_description_textview).performClick();

        assertEquals(Arrays.asList(false, true), Arrays.asList(shown(detail, R.id.app_short_description_textview),
                shown(detail, R.id.app_detailed_description_textview)));
        assertEquals("Build worlds block by block, alone or with friends, and share them.",
                text(detail, R.id.app_detailed_description_textview));
    }

    @Test
    public void appWithoutScreenshotsOrDetailedDescription() throws Exception {
        FragmentChromeActivity detail = openDetail("1002");
        // This app has a single friend, so the singular wording is used.
        assertEquals("Ben Okafor uses this", text(detail, R.id.friends_using_textview));
        // An empty detailed description falls back to the short one.
        assertEquals("Race through the stars.", text(detail, R.id.app_detailed_description_textview));
        // With no screenshots, the gallery and its indicator are both hidden.
        assertEquals(Arrays.asList(false, false), Arrays.asList(shown(detail, R.id.screenshot_gallery), shown(detail, R.id.item_indicator)));

        // The same card given screenshots later shows the gallery again.
        FetchAppDetailGraphQLModels$DetailedApplicationModel withScreenshots =
                detail.getInjector().getInstance(AppCenterDataManager.class).fetchAppDetail("1001").get();
        ((AppDetailScreenshotGalleryView) detail.findViewById(R.id.app_detail_screenshots)).setScreenshots(withScreenshots.getScreenshotsAndroid());
        // Both views show again after setScreenshots is called with a non-empty list. Visibility
        // therefore follows each list passed in, not only the first bind.
        assertEquals(Arrays.asList(true, true), Arrays.asList(shown(detail, R.id.screenshot_gallery), shown(detail, R.id.item_indicator)));
    }

    @Test
    public void appWithoutFriendsHidesTheFriendsLine() throws Exception {
        FragmentChromeActivity detail = openDetail("1003");
        // The friends line and its separator are hidden together.
        assertEquals(Arrays.asList(false, false), Arrays.asList(shown(detail, R.id.friends_using_textview),
                shown(detail, R.id.friends_using_separator)));
    }

    @Test
    public void unknownAppIdShowsTheLoadError() throws Exception {
        FragmentChromeActivity detail = openDetail("9999");
        // The load-error string replaces the name; this also ends openDetail's wait.
        assertEquals(detail.getString(R.string.appcenter_load_error), text(detail, R.id.app_detail_name));
    }

    @Test
    public void resultsTravelAsParcels() throws Exception {
        // No activity is built here; the application injector gives the data manager, and get()
        // blocks until each fetch completes.
        FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
        AppCenterDataManager dataManager = injector.getInstance(AppCenterDataManager.class);
        // The fetched model is wrapped with FROM_SERVER and a client time of 42, so the test can
        // check that all three fields survive the parcel.
        FetchAppDetailResult detail = roundTrip(new FetchAppDetailResult(dataManager.fetchAppDetail("1001").get(),
                DataFreshnessResult.FROM_SERVER, 42), FetchAppDetailResult.CREATOR);
        assertEquals(42, detail.getClientTimeMs());
        FetchAppDetailGraphQLModels$DetailedApplicationModel app = detail.getAppDetail();
        assertEquals("Block Builder", app.getName());
        assertEquals(3, app.getFriendsWhoRecentlyUsed().getFriends().size());
        assertTrue(app.containsMoreFriends());
        // The screenshot URI starts with the server's base URL, so the expected value is built
        // from getBaseUrl() rather than written out in full.
        assertEquals(standIn.server().getBaseUrl() + "images/screenshot_tall.png", app.getScreenshotsAndroid().get(1).getUri());
        assertEquals("Star Racer", app.getSimilarApplications().getNodes().get(0).getName());
        assertEquals("Post on your behalf", app.getAppCenterPermissionSummary().getAdditionalPermissions().get(0).getText());

        // The empty result must come back with a null detail, NO_DATA freshness and a client time
        // of -1.
        FetchAppDetailResult empty = roundTrip(FetchAppDetailResult.EMPTY_RESULT, FetchAppDetailResult.CREATOR);
        assertNull(empty.getAppDetail());
        assertEquals(DataFreshnessResult.NO_DATA, empty.getFreshness());
        assertEquals(-1, empty.getClientTimeMs());

        // Categories are fetched and awaited first so that AppCategoryCache holds the query that
        // the result below wraps.
        dataManager.fetchCategories().get();
        FetchAppCategoryResult categories = roundTrip(new FetchAppCategoryResult(
                injector.getInstance(AppCategoryCache.class).getAppCategoryQuery(), DataFreshnessResult.FROM_SERVER, 7),
                FetchAppCategoryResult.CREATOR);
        assertEquals(4, categories.getApplicationCategories().size());
        assertEquals("music", categories.getApplicationCategories().get(1).getName());
        assertEquals("Music & Audio", categories.getApplicationCategories().get(1).getDisplayName());
    }

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Reading starts at the current position, so it is reset to 0. Otherwise createFromParcel
        // would begin after the written data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }
}
