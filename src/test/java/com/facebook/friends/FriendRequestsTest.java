/*
 * Robolectric tests drive the friend requests screen and FriendingClient against the server that
 * StandInRule exposes. Its getRecords(name) lists, as JSON, the bodies received for one server
 * method in the order they arrived. openScreen builds the screen's host activity and blocks until
 * suggestions have rendered; row and text then find a row by its displayed name and read one of
 * its labels. The jewel counter is checked beside the lists, so answering a request is seen to
 * lower the badge too. A final test feeds both service handlers an operation type they do not
 * know.
 */
package com.facebook.friends;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.activity.FragmentChromeActivity;
import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationType;
import com.facebook.friends.constants.FriendRequestCancelRef;
import com.facebook.friends.constants.FriendRequestHowFound;
import com.facebook.friends.constants.FriendRequestResponse;
import com.facebook.friends.constants.FriendRequestResponseRef;
import com.facebook.friends.constants.RemoveFriendRef;
import com.facebook.friends.service.FriendsServiceHandler;
import com.facebook.friendsnearby.server.FriendsNearbyServiceHandler;
import com.facebook.inject.FbInjector;
import com.facebook.notifications.util.JewelCounters;
import com.facebook.testing.StandInRule;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestsTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Builds a new activity on every call, so a second call shows whatever the server holds by
     * then.
     */
    private Activity openScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentChromeActivity.class)
                .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, FragmentConstants.FRIEND_REQUESTS_FRAGMENT);
        final Activity activity = Robolectric.buildActivity(FragmentChromeActivity.class, intent).setup().get();
        // Waits on the suggestions list only; callers count the requests list straight after,
        // without a wait of its own.
        waitUntil(() -> list(activity, R.id.people_you_may_know_list).getChildCount() > 0);
        return activity;
    }

    private static ViewGroup list(Activity activity, int id) {
        return (ViewGroup) activity.findViewById(id);
    }

    /**
     * Returns the first child whose name label matches exactly. A missing name fails the test with
     * an AssertionError that names it, instead of returning a null row.
     */
    private static View row(Activity activity, int listId, String name) {
        ViewGroup list = list(activity, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.friending_row_name))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row for " + name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRequestsConfirmsOneAndAddsAFriend() throws Exception {
        Activity activity = openScreen();
        // Three pending requests on load, and the badge count matches them.
        assertEquals(3, list(activity, R.id.friend_requests_list).getChildCount());
        assertEquals(3, JewelCounters.getInstance(null).getCount(JewelCounters.Jewel.FRIEND_REQUESTS));

        final View ana = row(activity, R.id.friend_requests_list, "Ana Lima");
        // The primary button confirms. The status label appearing shows the reply has arrived;
        // after it the other button is hidden and the badge drops from 3 to 2.
        ana.findViewById(R.id.friending_row_primary_button).performClick();
        waitUntil(() -> ana.findViewById(R.id.friending_row_status).getVisibility() == View.VISIBLE);
        assertEquals("You are now friends", text(ana, R.id.friending_row_status));
        assertEquals(View.GONE, ana.findViewById(R.id.friending_row_secondary_button).getVisibility());
        // The first respondToFriendRequest body the screen sent carries the requester's id and the
        // confirm answer.
        JsonNode response = standIn.server().getRecords("respondToFriendRequest").get(0);
        assertEquals("201", response.path("uid").asText());
        assertEquals("confirm", response.path("confirm").asText());
        assertEquals(2, JewelCounters.getInstance(null).getCount(JewelCounters.Jewel.FRIEND_REQUESTS));

        final View diego = row(activity, R.id.people_you_may_know_list, "Diego Rocha");
        diego.findViewById(R.id.friending_row_primary_button).performClick();
        // Waits for both the recorded request and the status label, since either may come first.
        waitUntil(() -> !standIn.server().getRecords("sendFriendRequest").isEmpty()
                && diego.findViewById(R.id.friending_row_status).getVisibility() == View.VISIBLE);
        JsonNode sent = standIn.server().getRecords("sendFriendRequest").get(0);
        // Joins uid, hf, pl and ref with spaces so one assertion checks all four fields: here id
        // 301, found through suggestions, from the friends jewel.
        assertEquals("301 pymk friends_jewel pymk_jewel", sent.path("uid").asText() + " " + sent.path("hf").asText()
                + " " + sent.path("pl").asText() + " " + sent.path("ref").asText());

        // Tapping the row itself opens that person's profile, addressed by the same id 301.
        diego.performClick();
        assertEquals("fb://profile/301", shadowOf(activity).getNextStartedActivity().getDataString());

        // A later fetch shows the answered request and the sent one gone.
        activity = openScreen();
        // Each list has lost one row: the confirmed request and the suggestion just asked.
        assertEquals(2, list(activity, R.id.friend_requests_list).getChildCount());
        assertEquals(2, list(activity, R.id.people_you_may_know_list).getChildCount());
    }

    @Test
    public void aFailedAnswerShowsTheServersMessageAndKeepsTheButtons() throws Exception {
        Activity activity = openScreen();
        // The request is answered elsewhere after the screen has loaded.
        FbInjector.get(activity).getInstance(FriendingClient.class)
                .respondToFriendRequest(202, FriendRequestResponse.REJECT, FriendRequestResponseRef.FRIENDS_JEWEL).get();

        final View bruno = row(activity, R.id.friend_requests_list, "Bruno Costa");
        bruno.findViewById(R.id.friending_row_secondary_button).performClick();
        waitUntil(() -> bruno.findViewById(R.id.friending_row_status).getVisibility() == View.VISIBLE);
        // The status label shows the server's error text word for word, and the delete button
        // stays enabled and visible.
        assertEquals("No friend request from 202", text(bruno, R.id.friending_row_status));
        Button delete = (Button) bruno.findViewById(R.id.friending_row_secondary_button);
        assertTrue(delete.isEnabled() && delete.getVisibility() == View.VISIBLE);
    }

    @Test
    public void cancelAndRemoveReachTheStandIn() throws Exception {
        // Taken from the application injector, so no screen is needed. Each get() waits for its
        // call, which fixes the order of the records.
        FriendingClient client = FbInjector.get(RuntimeEnvironment.getApplication()).getInstance(FriendingClient.class);
        client.sendFriendRequest(302, FriendRequestHowFound.NEWSFEED, null, null).get();
        client.cancelFriendRequest(302, FriendRequestCancelRef.FEED).get();
        client.removeFriend(401, RemoveFriendRef.UNKNOWN).get();
        // Both the cancel and the removal are recorded under removeFriend: index 0 is the cancel
        // of 302 with ref feed, and index 1 is the removal of 401 with ref unknown.
        List<JsonNode> removals = standIn.server().getRecords("removeFriend");
        assertEquals("302 feed", removals.get(0).path("uid").asText() + " " + removals.get(0).path("ref").asText());
        assertEquals("401 unknown", removals.get(1).path("uid").asText() + " " + removals.get(1).path("ref").asText());
        assertEquals(1, standIn.server().getRecords("sendFriendRequest").size());
        // Jackson's path returns a missing node for an absent field, and asText on it gives an
        // empty string. So this holds whether the null placement was left out of the request or
        // sent empty.
        assertEquals("", standIn.server().getRecords("sendFriendRequest").get(0).path("pl").asText());
    }

    @Test
    public void handlersRejectUnknownOperationTypes() {
        // An operation type neither handler knows, with an empty bundle.
        OperationParams unknown = new OperationParams(new OperationType("unknown_op"), new Bundle());
        FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
        for (Class<? extends com.facebook.fbservice.service.BlueServiceHandler> handler
                : List.of(FriendsServiceHandler.class, FriendsNearbyServiceHandler.class)) {
            try {
                injector.getInstance(handler).handleOperation(unknown);
                // fail throws an AssertionError, which the catch below does not take, so a handler
                // that returns normally fails the test under its class name. Each handler must
                // throw IllegalArgumentException with exactly this message.
                fail(handler.getSimpleName());
            } catch (IllegalArgumentException e) {
                assertEquals("unknown operation type: unknown_op", e.getMessage());
            }
        }
    }
}
