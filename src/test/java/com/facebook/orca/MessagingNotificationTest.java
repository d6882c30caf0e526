/*
 * Checks the in-app banner and the system notification for pushed messages under Robolectric. Each
 * test first opens an activity so that banners have a window to appear in, and it pauses the
 * choreographer. From then on only stepUntil moves time, by idling the main looper, so banner
 * timing is measured on the looper clock and not in wall time. banner reads the banner's title
 * text, or null when no banner is shown. posted reads the notifications from the shadow
 * NotificationManager.
 */
package com.facebook.orca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.appcenter.activity.AppCenterBrowseActivity;
import com.facebook.testing.StandInRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import standin.PushStandIn;

@RunWith(RobolectricTestRunner.class)
public class MessagingNotificationTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    /** A foreground activity; the banners' animations then advance only as stepUntil moves the clock. */
    @Before
    public void openActivity() {
        activity = Robolectric.buildActivity(AppCenterBrowseActivity.class).setup().get();
        // While the choreographer is paused, no frame fires by itself, so animations move only as
        // far as stepUntil idles the looper.
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper a frame (16 ms of its clock) at a time until the condition holds. */
    private static void stepUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each step, so a condition that already holds moves no
        // time. Each pass idles the looper 16 ms, then sleeps 5 ms of real time. The 10 s limit is
        // real time, however far the looper clock has moved.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private String banner() {
        TextView title = (TextView) activity.findViewById(R.id.orca_in_app_notification_title);
        // A missing title view means no banner is showing. The second test's conditions rely on
        // this null.
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void newMessageShowsTheBannerAndPostsTheNotificationWithTheCachedNameAndTile() throws Exception {
        // The push names the sender "ana.l"; the stand-in's thread and user name her Ana Lima, tile red.png.
        PushStandIn.deliverMessage(app, "t1", "100002", "ana.l", "See you at 8?");
        // The test waits for the banner and for the notification separately, so neither is assumed
        // to arrive first.
        stepUntil(() -> banner() != null);
        assertEquals("Ana Lima", banner());
        stepUntil(() -> posted().size() == 1);
        Notification notification = posted().get(0);
        assertEquals("Ana Lima", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("See you at 8?", notification.extras.getString(Notification.EXTRA_TEXT));
        Bitmap tile = notification.getLargeIcon().getBitmap();
        // The large icon's centre pixel is compared with a fixed ARGB colour, which shows that the
        // notification carries the thread's tile bitmap.
        assertEquals(0xFFC82828, tile.getPixel(tile.getWidth() / 2, tile.getHeight() / 2));
    }

    @Test
    public void aSecondBannerWaitsForTheFirstOnesAnimation() throws Exception {
        PushStandIn.deliverMessage(app, "t1", "100002", "ana.l", "See you at 8?");
        PushStandIn.deliverMessage(app, "t2", "100003", "tom", "I bring the tent");
        stepUntil(() -> "Ana Lima".equals(banner()));
        // Under Robolectric, SystemClock.uptimeMillis follows the looper clock that idleFor
        // advances, so the gap below is looper time.
        long shownAt = SystemClock.uptimeMillis();
        stepUntil(() -> !"Ana Lima".equals(banner()));
        // When the first banner goes, no banner is left in its place: the second waits in a queue.
        // A gap of 3500 ms is at least 219 steps of 16 ms.
        assertNull(banner());
        assertTrue(SystemClock.uptimeMillis() - shownAt >= 3500);
        stepUntil(() -> "Tom Becker".equals(banner()));
    }
}
