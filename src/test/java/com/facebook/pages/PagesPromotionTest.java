/*
 * Exercises the boost-post screen and the story insights screen hosted in FragmentChromeActivity
 * under Robolectric. open builds the intent from a fragment type and string extras given as key,
 * value pairs. openBoost then waits until the budget options are drawn. Analytics events are read
 * back from ShadowLog under the AnalyticsLogger tag and kept only for the boosted-post module, so
 * index 0 is the screen view and later indices follow the user's actions in order. Server effects
 * are checked through the StandInRule server's records.
 */
package com.facebook.pages;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.activity.FragmentChromeActivity;
import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagesPromotionTest {
    /** The stand-in, with a pages.json that says the ad account has a payment method: boosts stay unpaid. */
    @Rule
    public final StandInRule standIn = new StandInRule("pages.json",
            text -> text.replace("\"can_viewer_promote\": true,", "\"can_viewer_promote\": true, \"ad_account\": {\"has_funding_source\": true},"));

    private static Activity open(int fragmentType, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentChromeActivity.class)
                .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, fragmentType);
        // Extras are taken two at a time as key, value. An odd count throws on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(FragmentChromeActivity.class, intent).setup().get();
    }

    private static Activity openBoost() throws Exception {
        Activity activity = open(FragmentConstants.PAGES_BOOST_POST_FRAGMENT, "page_id", "2001", "post_id", "2001_3001");
        // Budgets arrive after the screen is set up, so callers get the activity only once at
        // least one option view exists.
        waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.boost_post_budget_options)).getChildCount() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The boosted-post events logged so far, as the analytics log writes them. */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        // ShadowLog keeps every line logged in the test, in order. Filtering on the module text
        // leaves just the boosted-post events.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsLogger")) {
            if (item.msg.contains("module=pma_boosted_post")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    @Test
    public void boostScreenShowsTheBudgetsAndLogsASliderMove() throws Exception {
        Activity activity = openBoost();
        ViewGroup options = (ViewGroup) activity.findViewById(R.id.boost_post_budget_options);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            labels.add(((TextView) options.getChildAt(i)).getText().toString());
        }
        // Five of the page's eight budgets; a never-boosted post starts at the middle one.
        assertEquals(List.of("None", "$2.00", "$7.00", "$12.00", "$100.00"), labels);
        assertEquals("$12.00", text(activity, R.id.boost_post_amount));
        assertEquals("Reaches about 4.5K people (3K–6K)", text(activity, R.id.boost_post_reach));
        assertEquals("Boost: not boosted", text(activity, R.id.boost_post_status));
        // events() is rebuilt on each call, so it also sees events logged after earlier calls.
        assertTrue(events().get(0).startsWith("view_flyout") && events().get(0).contains("budget_min=200, budget_max=10000"));
        ((SeekBar) activity.findViewById(R.id.boost_post_budget_slider)).setProgress(4);
        assertEquals("$100.00", text(activity, R.id.boost_post_amount));
        assertTrue(events().get(1), events().get(1).startsWith("change_promotion_budget")
                && events().get(1).contains("budget_from=1200, budget_to=10000"));
    }

    @Test
    public void boostEndsUnpaidAndAddingAPaymentMethodIsRefused() throws Exception {
        Activity activity = openBoost();
        activity.findViewById(R.id.boost_post_button).performClick();
        waitUntil(() -> activity.findViewById(R.id.boost_post_no_payment).getVisibility() == View.VISIBLE);
        // The boost click logs the default budget of 1200 and leads to the no-payment panel. No
        // promotion record reaches the server.
        assertTrue(events().get(1).startsWith("click_promotion_button") && events().get(1).contains("budget_set=1200"));
        assertTrue(events().get(2).startsWith("view_no_payment"));
        assertTrue(standIn.server().getRecords("promotion").isEmpty());
        activity.findViewById(R.id.boost_post_add_payment).performClick();
        waitUntil(() -> activity.findViewById(R.id.boost_post_error).getVisibility() == View.VISIBLE);
        // Adding a payment method is refused with an error, and the status text stays unchanged.
        assertEquals("Payment methods cannot be added here", text(activity, R.id.boost_post_error));
        assertTrue(events().get(3).startsWith("click_add_payment"));
        assertEquals("Boost: not boosted", text(activity, R.id.boost_post_status));
    }

    @Test
    public void boostIsOffWhereNoBudgetIsShown() throws Exception {
        // Page 999 with this post id fails to load, which leaves the boost button disabled.
        Activity activity = open(FragmentConstants.PAGES_BOOST_POST_FRAGMENT, "page_id", "999", "post_id", "2001_3001");
        waitUntil(() -> activity.findViewById(R.id.boost_post_error).getVisibility() == View.VISIBLE);
        assertEquals("Could not load this post", text(activity, R.id.boost_post_error));
        assertFalse(activity.findViewById(R.id.boost_post_button).isEnabled());
    }

    @Test
    public void insightsScreenPagesThroughItsGroups() throws Exception {
        Activity activity = open(FragmentConstants.PAGES_STORY_INSIGHTS_FRAGMENT, "post_id", "2001_3001");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.story_insights_pager);
        // ViewPager creates page views lazily, so the wait needs three adapter pages and at least
        // one created child.
        waitUntil(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0);
        assertEquals("Reach", text(activity, R.id.story_insights_title));
        // Passing false jumps to the page without a scroll animation.
        pager.setCurrentItem(1, false);
        waitUntil(() -> "Clicks".equals(text(activity, R.id.story_insights_title)));
        ListView clicks = null;
        // The pager's children need not follow adapter order, so the Clicks page is found as the
        // one whose adapter has 5 rows. If several match, the last one wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView page = (ListView) pager.getChildAt(i);
            if (page.getAdapter().getCount() == 5) {
                clicks = page;
            }
        }
        // Row 1 is built straight from the adapter, so the check does not depend on the list
        // having laid it out.
        View linkClicks = clicks.getAdapter().getView(1, null, clicks);
        assertEquals("Link clicks", ((TextView) linkClicks.findViewById(R.id.story_insights_item_label)).getText().toString());
        assertEquals("41", ((TextView) linkClicks.findViewById(R.id.story_insights_item_value)).getText().toString());
    }
}
