/*
 * Checks messaging rules under Robolectric, each reached through the application's injector. The
 * tests cover how a message sender is matched in the DataCache, how thread fetches and broadcasts
 * run through BlueServiceOperationFactory, how notification text is truncated, and how payloads
 * survive a Parcel round trip. Operations are built with newOperation(type, params) and started,
 * and get() blocks until the result data is ready. The assertions show that the DataCache taken
 * from the injector is the one the utility and the operations read, so entries added in a test are
 * seen by later calls.
 */
package com.facebook.orca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.fbservice.service.DataFreshnessParam;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadCriteria;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.model.threads.ThreadsCollection;
import com.facebook.orca.cache.DataCache;
import com.facebook.orca.notify.MessagingNotificationUtil;
import com.facebook.orca.notify.NewMessageNotification;
import com.facebook.orca.notify.NotificationTruncator;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.service.model.FetchGroupThreadsResult;
import com.facebook.orca.service.model.FetchThreadParamsBuilder;
import com.facebook.orca.service.model.FetchThreadResult;
import com.facebook.orca.service.model.SendBroadcastParams;
import com.facebook.orca.service.model.SendBroadcastResult;
import com.facebook.testing.StandInRule;
import com.facebook.user.model.User;
import com.facebook.user.model.UserKey;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingRulesTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());

    @Test
    public void theCachedThreadsSenderAndNameAreSwappedIn() {
        // This participant object sits in thread t9. The pushed sender below has the same user key
        // and a different name.
        ParticipantInfo cachedAna = new ParticipantInfo(UserKey.fromFbId("100002"), "Ana");
        DataCache cache = injector.getInstance(DataCache.class);
        cache.addThreadSummary(new ThreadSummary("t9", "", ImmutableList.of(
                new ThreadParticipant(new ParticipantInfo(UserKey.fromFbId("100001"), "Kim")),
                new ThreadParticipant(cachedAna)), null));
        MessagingNotificationUtil util = MessagingNotificationUtil.getInstance(injector);
        ParticipantInfo pushed = new ParticipantInfo(UserKey.fromFbId("100002"), "ana.l");
        // The sender is matched against t9's participants by their equal user key, and the cached
        // participant object itself comes back, hence assertSame and not assertEquals.
        ParticipantInfo sender = util.getSenderParticipantInfo(new Message("m1", "t9", pushed, "Hi", 0));
        assertSame(cachedAna, sender);
        // No user fetched for her yet: her name in the thread; then her user's cached name.
        assertEquals("Ana", util.getDisplayName(sender));
        // Once a user with that key is cached, getDisplayName prefers the user's name over the
        // participant's name in the thread.
        cache.addUsers(ImmutableList.of(new User(UserKey.fromFbId("100002"), "Ana Lima")));
        assertEquals("Ana Lima", util.getDisplayName(sender));
        // A sender the thread does not hold stays as the message gives it.
        ParticipantInfo stranger = new ParticipantInfo(UserKey.fromFbId("999"), "Someone");
        // Key 999 is not among t9's participants, so the message's own ParticipantInfo is returned
        // unchanged.
        assertSame(stranger, util.getSenderParticipantInfo(new Message("m2", "t9", stranger, "Hi", 0)));
    }

    @Test
    public void aThreadUnknownToTheCacheComesFromTheStandInAndIsThenCached() throws Exception {
        BlueServiceOperationFactory operations = injector.getInstance(BlueServiceOperationFactory.class);
        Bundle params = new Bundle();
        // The bundle key must be fetchThreadParams. As the first fetch shows, DO_NOT_CHECK_SERVER
        // still goes to the server when the cache does not hold the thread.
        params.putParcelable("fetchThreadParams", new FetchThreadParamsBuilder().setThreadCriteria(ThreadCriteria.forThreadId("t2"))
                .setDataFreshness(DataFreshnessParam.DO_NOT_CHECK_SERVER).build());
        // Precondition: t2 is not cached, so the first fetch must reach the server and report
        // FROM_SERVER.
        assertNull(injector.getInstance(DataCache.class).getThreadSummary("t2"));
        FetchThreadResult fetched = operations.newOperation(OperationTypes.FETCH_THREAD, params).start().get().getResultData();
        assertEquals(DataFreshnessResult.FROM_SERVER, fetched.getFreshness());
        assertEquals("Weekend trip", fetched.getThreadSummary().getName());
        assertEquals(3, fetched.getThreadSummary().getParticipants().size());
        // The same params a second time are answered from the cache and reported as
        // FROM_CACHE_STALE. The cached users hold the thread's third participant at index 2.
        FetchThreadResult again = operations.newOperation(OperationTypes.FETCH_THREAD, params).start().get().getResultData();
        assertEquals(DataFreshnessResult.FROM_CACHE_STALE, again.getFreshness());
        assertEquals("Lena Park", again.getUsers().get(2).getName());
    }

    @Test
    public void aBroadcastGoesOutThroughTheSendQueue() throws Exception {
        Bundle params = new Bundle();
        // The bundle key must be sendBroadcastParams. Two thread ids go out; results come back in
        // the same order.
        params.putParcelable("sendBroadcastParams", new SendBroadcastParams(ImmutableList.of("t1", "t2"), "Running late"));
        SendBroadcastResult sent = injector.getInstance(BlueServiceOperationFactory.class)
                .newOperation(OperationTypes.SEND_BROADCAST, params).start().get().getResultData();
        assertEquals("t2", sent.getResults().get(1).getThreadId());
        // Result 1, for t2, carries the id of the second message record the server stored, so
        // records are written in send order. Record 0 holds the shared text.
        assertEquals(sent.getResults().get(1).getMessageId(), standIn.server().getRecords("message").get(1).get("id").asText());
        assertEquals("Running late", standIn.server().getRecords("message").get(0).get("text").asText());
    }

    @Test
    public void notificationTextIsCutToItsWidth() {
        NotificationTruncator truncator = NotificationTruncator.getInstance(injector);
        // 40 repeats of a 29-character sentence give 1160 characters, well past any notification
        // width.
        String longText = Strings.repeat("A long message that goes on. ", 40);
        String cut = truncator.truncate(longText);
        assertTrue(cut.length() < longText.length());
        // Its start, with an ellipsis where the text measurer gives one.
        assertTrue(longText.startsWith(cut.replace("…", "")));
        // Text that already fits comes back unchanged, and null gives null rather than throwing.
        assertEquals("See you at 8?", truncator.truncate("See you at 8?"));
        assertNull(truncator.truncate(null));
    }

    @Test
    public void messagingPayloadsTravelAsParcels() {
        // Two parcelables are written back to back into one parcel, and they must be read in the
        // same order.
        Parcel parcel = Parcel.obtain();
        ParticipantInfo ana = new ParticipantInfo(UserKey.fromFbId("100002"), "Ana");
        parcel.writeParcelable(new NewMessageNotification(new Message("m1", "t1", ana, "Hi", 7)), 0);
        parcel.writeParcelable(FetchGroupThreadsResult.newBuilder().setFreshness(DataFreshnessResult.FROM_SERVER)
                .setThreadsCollection(new ThreadsCollection(ImmutableList.of(new ThreadSummary("t1", "", ImmutableList.of(
                        new ThreadParticipant(ana)), "Hi")), true))
                .setThreadIds(ImmutableList.of("t1")).build(), 0);
        // Reads start at the write position unless the parcel is rewound, so without this both
        // reads would fail.
        parcel.setDataPosition(0);
        // The test's class loader is passed so readParcelable can find each class's CREATOR.
        Message message = ((NewMessageNotification) parcel.readParcelable(getClass().getClassLoader())).getMessage();
        assertEquals("t1", message.getThreadId());
        assertEquals(UserKey.fromFbId("100002"), message.getSender().getUserKey());
        FetchGroupThreadsResult groups = parcel.readParcelable(getClass().getClassLoader());
        assertEquals(DataFreshnessResult.FROM_SERVER, groups.getFreshness());
        // The participant nested inside the threads collection keeps its name through the round
        // trip.
        assertEquals("Ana", groups.getThreadsCollection().getThreads().get(0).getParticipants().get(0).getParticipantInfo().getName());
    }
}
