/*
 * Robolectric tests of the friends nearby dashboard check how each row is filled in, that a poke
 * sticks when rows are bound again, where row actions and the settings menu item lead, and which
 * analytics events they log. row opens the dashboard on first use, waits for its rows and then
 * finds one by name. list reads the ListView again on each call, and loggedEvents reduces
 * Robolectric's captured log to the dashboard's event lines.
 */
package com.facebook.friendsnearby;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.activity.FragmentChromeActivity;
import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.friendsnearby.ui.FriendsNearbyRowView;
import com.facebook.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendsNearbyDashboardTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private Activity activity;

    private View row(String name) throws Exception {
        // Opens the dashboard once per test, while activity is still null. It then waits until
        // exactly three children are present and the first is a FriendsNearbyRowView, so rows are
        // bound before any lookup.
        if (activity == null) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentChromeActivity.class)
                    .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, FragmentConstants.FRIENDS_NEARBY_DASHBOARD_FRAGMENT);
            activity = Robolectric.buildActivity(FragmentChromeActivity.class, intent).setup().get();
            waitUntil(() -> list().getChildCount() == 3 && list().getChildAt(0) instanceof FriendsNearbyRowView);
        }
        // Rows are matched on the exact text of their name label, and the first match wins.
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.friends_nearby_row_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("No row for " + name);
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.friends_nearby_list);
    }

    /** The dashboard's logged events, each with its analytics tag. */
    private static List<String> loggedEvents() {
        List<String> events = new ArrayList<>();
        // Reads what Robolectric captured under the AnalyticsLogger tag, in logging order, and
        // keeps only the dashboard's events.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsLogger")) {
            if (item.msg.startsWith("friends_nearby_dashboard")) {
                // Keeps the text before the first " {", so an event name, module and tag followed
                // by " {" and its data become just the name, module and tag. Every kept message
                // must contain that marker.
                events.add(item.msg.substring(0, item.msg.indexOf(" {")));
            }
        }
        return events;
    }

    @Test
    public void listsTheNearbyFriendsAndPokesOnce() throws Exception {
        View gina = row("Gina Alves");
        assertEquals("Less than a mile away", ((TextView) gina.findViewById(R.id.friends_nearby_row_subtitle)).getText().toString());
        View poke = gina.findViewById(R.id.friends_nearby_row_poke_button);
        // A poke disables its button at once.
        poke.performClick();
        assertFalse(poke.isEnabled());
        // Bound again, as after a scroll: the friend poked stays poked.
        ((BaseAdapter) list().getAdapter()).notifyDataSetChanged();
        waitUntil(() -> !list().isLayoutRequested());
        assertFalse(row("Gina Alves").findViewById(R.id.friends_nearby_row_poke_button).isEnabled());
        gina.findViewById(R.id.friends_nearby_row_message_button).performClick();
        gina.findViewById(R.id.friends_nearby_row_timeline).performClick();
        // Only the timeline tap is checked for a started activity, one that opens the profile for
        // id 401.
        assertEquals("fb://profile/401", shadowOf(activity).getNextStartedActivity().getDataString());
        Fragment dashboard = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The dashboard fragment handles the menu item with id 1 and opens the system location
        // settings.
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(1)));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        String tag = " module=null tag=MODULE_BACKGROUND_LOCATION";
        // Four events, in the order of the taps, each ending with the same module and tag suffix.
        assertEquals(List.of("friends_nearby_dashboard_poke" + tag, "friends_nearby_dashboard_msg" + tag,
                "friends_nearby_dashboard_timeline" + tag, "friends_nearby_dashboard_settings" + tag), loggedEvents());
    }

    @Test
    public void rowsShowOnlyTheActionsAndMetaLineTheyHave() throws Exception {
        View iris = row("Iris Campos");
        // A friend with neither action has both buttons and their divider INVISIBLE, which keeps
        // their space, while the meta line shows.
        assertEquals(View.INVISIBLE, iris.findViewById(R.id.friends_nearby_row_message_button).getVisibility());
        assertEquals(View.INVISIBLE, iris.findViewById(R.id.friends_nearby_row_poke_button).getVisibility());
        assertEquals(View.INVISIBLE, iris.findViewById(R.id.friends_nearby_row_button_divider).getVisibility());
        assertEquals(View.VISIBLE, iris.findViewById(R.id.friends_nearby_row_meta).getVisibility());

        View hugo = row("Hugo Melo");
        // A friend who can only be messaged shows that button, keeps poke INVISIBLE and drops the
        // meta line with GONE.
        assertEquals(View.VISIBLE, hugo.findViewById(R.id.friends_nearby_row_message_button).getVisibility());
        assertEquals(View.INVISIBLE, hugo.findViewById(R.id.friends_nearby_row_poke_button).getVisibility());
        assertEquals(View.GONE, hugo.findViewById(R.id.friends_nearby_row_meta).getVisibility());
    }
}
