/*
 * A Robolectric run that starts StandInServer, points api.base_url at it and launches the launcher
 * activity. Then, driven by system properties, it opens further screens, types, taps, clicks,
 * sends an upload result and delivers pushes, printing the visible texts after each step. Every
 * screen change goes through show, which launches an activity and prints it through print. print
 * and texts read the screen as visible texts in position order once it stops changing. Each later
 * step acts on whichever activity was shown last, so the steps always run in this fixed order,
 * whatever order the properties are given in.
 */
package com.facebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.base.activity.FragmentChromeActivity;
import com.facebook.common.uri.DefaultUriIntentMapper;
import com.facebook.genericinterstitial.GenericNUXInterstitial;
import com.facebook.inject.FbInjector;
import com.facebook.interstitial.manager.InterstitialManager;
import com.facebook.photos.postposttagging.dialog.PostPostTaggingFragment;
import com.facebook.photos.postposttagging.tagupload.MediaUploadEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.PushStandIn;
import standin.StandInServer;

/**
 * Starts the app in Robolectric against the stand-in server and prints what the screen shows.
 * Run by the README's start command, not by the test run. After the launcher's screen,
 * -Duri=fb://... opens that URI's screen, -Dfragment=N opens the fragment host on the fragment
 * type N of FragmentConstants, -Dactivity=class opens that activity; -Dextras=k=v;k:long=v;...
 * gives the intent of either its extras (String, or long/int/boolean, or comma-separated
 * long[]/string[] as marked). -Dnux=ID runs the interstitial manager for that generic NUX.
 * -Dtype=text types the text into the screen's text box; -Dtap=N then taps the Nth row of the list
 * shown; -Dclick=id,id... then clicks the views of those resource ids (or texts) in turn, printing
 * the screen after each (a text box that a click brings up takes -Dtype). -Dupload=fbid,...|failed
 * sends the photo uploader's result. -Dpush=thread_id=..;sender_id=..;sender_name=..;text=..|...
 * has the push service stand-in deliver those messages last, and prints banners and notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        // The property is set before the launcher activity is built, so code reading it during
        // startup sees the server's URL.
        System.setProperty("api.base_url", server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The launcher screen always opens first; each later step replaces activity with the
        // screen it opened.
        Activity activity = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String uri = System.getProperty("uri");
        if (uri != null && !uri.isEmpty()) {
            // A category URI needs the categories that the launcher's screen fetched.
            activity = show(new DefaultUriIntentMapper().getIntentForUri(app, uri));
        }
        String fragment = System.getProperty("fragment");
        String activityClass = System.getProperty("activity");
        // When both -Dfragment and -Dactivity are set, the fragment wins; its number is parsed as
        // an int extra for FragmentChromeActivity.
        if ((fragment != null && !fragment.isEmpty()) || (activityClass != null && !activityClass.isEmpty())) {
            Intent intent = fragment != null && !fragment.isEmpty()
                    ? new Intent(app, FragmentChromeActivity.class).putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, Integer.parseInt(fragment))
                    : new Intent(app, Class.forName(activityClass));
            // Entries without '=' are skipped, which also covers the single empty entry that
            // splitting the default "" yields. The value is everything after the first '=', so it
            // may itself contain '='.
            for (String extra : System.getProperty("extras", "").split(";")) {
                if (extra.contains("=")) {
                    String key = extra.substring(0, extra.indexOf('='));
                    String value = extra.substring(extra.indexOf('=') + 1);
                    // The type suffix is cut off the key by its length (5 for ':long', 4 ':int', 7
                    // ':long[]', 9 ':string[]', 8 ':boolean'); e.g. 'id:long=42' puts the long 42
                    // under 'id', and 'ids:long[]=1,2' puts {1, 2}. A ':long[]' key does not end
                    // with ':long', so the order of the checks keeps them apart.
                    if (key.endsWith(":long")) {
                        intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
                    } else if (key.endsWith(":int")) {
                        intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                    } else if (key.endsWith(":long[]")) {
                        intent.putExtra(key.substring(0, key.length() - 7), Arrays.stream(value.split(",")).mapToLong(Long::parseLong).toArray());
                    } else if (key.endsWith(":string[]")) {
                        intent.putExtra(key.substring(0, key.length() - 9), value.split(","));
                    } else if (key.endsWith(":boolean")) {
                        intent.putExtra(key.substring(0, key.length() - 8), Boolean.parseBoolean(value));
                    } else {
                        intent.putExtra(key, value);
                    }
                }
            }
            activity = show(intent);
        }
        String nux = System.getProperty("nux");
        if (nux != null && !nux.isEmpty()) {
            // As the app shows a NUX: the interstitial manager fetches it and starts its screen.
            FbInjector injector = FbInjector.get(activity);
            injector.getInstance(InterstitialManager.class).showInterstitial(activity,
                    injector.getInstance(GenericNUXInterstitial.class).createController(nux, null));
            Intent started = null;
            // Polls for up to 15 seconds, draining the main looper every 50 ms, until the activity
            // records a started activity. Robolectric only records startActivity calls and does
            // not launch them, so the NUX screen is then opened through show.
            for (long end = System.currentTimeMillis() + 15000; started == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(activity).getNextStartedActivity();
            }
            if (started == null) {
                System.out.println("=== no NUX was shown for " + nux);
            } else {
                activity = show(started);
            }
        }
        String text = System.getProperty("type", "");
        String row = System.getProperty("tap", "");
        // Typing and the tap come first, or once a click has brought up a text box to type into.
        for (String id : ("," + System.getProperty("click", "")).split(",", -1)) {
            if (!id.isEmpty()) {
                click(activity, id);
            }
            // The focused EditText is preferred, else the first visible one in the tree. The text
            // is typed once, then emptied so later passes skip it.
            View box = activity.getCurrentFocus() instanceof EditText ? activity.getCurrentFocus()
                    : first(activity.getWindow().getDecorView(), EditText.class::isInstance);
            if (!text.isEmpty() && box != null) {
                ((EditText) box).setText(text);
                print(activity, "typed '" + text + "'");
                text = "";
            }
            // The tap waits until any requested text has been typed; if a text was requested but
            // no text box ever appears, the tap never happens.
            if (!row.isEmpty() && text.isEmpty()) {
                ListView list = (ListView) first(activity.getWindow().getDecorView(), ListView.class::isInstance);
                int position = Integer.parseInt(row);
                // The adapter position becomes a child index by subtracting the first visible
                // position: row 5, with rows from 3 on screen, is child 2. The position also
                // serves as the item id.
                list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
                // If the tap started an activity, that screen becomes the current one; otherwise
                // the same screen is printed again.
                Intent started = shadowOf(activity).getNextStartedActivity();
                if (started != null) {
                    activity = show(started);
                } else {
                    print(activity, "tapped row " + position);
                }
                row = "";
            }
        }
        String upload = System.getProperty("upload", "");
        if (!upload.isEmpty()) {
            // In the photo uploader's place: its result, as the local broadcast that it sends.
            Bundle fbids = new Bundle();
            // The photo paths and local id are read from the current screen's own intent, so that
            // screen must have been opened with those extras. Each path is paired with the fbid at
            // the same index.
            String[] paths = activity.getIntent().getStringArrayExtra(PostPostTaggingFragment.EXTRA_PHOTO_PATHS);
            // With 'failed' no fbids are added and the failure action carries an empty bundle;
            // otherwise '11,12' for two paths maps the first path to 11 and the second to 12.
            for (int i = 0; i < paths.length && !upload.equals("failed"); i++) {
                fbids.putLong(paths[i], Long.parseLong(upload.split(",")[i]));
            }
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(upload.equals("failed") ? MediaUploadEventListener.ACTION_UPLOAD_FAILED
                    : MediaUploadEventListener.ACTION_UPLOAD_SUCCESS).putExtra(MediaUploadEventListener.EXTRA_FBIDS, fbids)
                    .putExtra(MediaUploadEventListener.EXTRA_LOCAL_ID, activity.getIntent().getStringExtra(PostPostTaggingFragment.EXTRA_LOCAL_ID)));
            print(activity, "after the upload's " + upload);
            System.out.println("=== the stand-in's photo tags: " + server.getRecords("photo_tags"));
        }
        String push = System.getProperty("push");
        if (push != null && !push.isEmpty()) {
            showPush(app, activity, push);
        }
        // Every step above, the push deliveries included, has finished before the server stops.
        server.stop();
    }

    /**
     * Has the push service stand-in deliver messages (thread_id=..;sender_id=..;sender_name=..;text=..,
     * separated by |) and prints the screen with each one's banner, then the system tray's notifications.
     */
    private static void showPush(Application app, Activity activity, String pushes) throws Exception {
        // The banners' animations then move only with the looper's clock, a frame at a time here.
        ShadowChoreographer.setPaused(true);
        // before is the screen ahead of any push and banner is the last banner seen. A new banner
        // counts only when the screen differs from both, so the bare screen or a repeat of the
        // previous banner is not taken for the next one.
        String before = texts(activity.getWindow().getDecorView());
        String banner = before;
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Pushes are split on '|', escaped because split takes a regex, and each push is split
        // into key=value fields on ';'. A field without '=' throws, and a missing key is passed on
        // as null.
        for (String push : pushes.split("\\|")) {
            Map<String, String> fields = new HashMap<>();
            for (String field : push.split(";")) {
                fields.put(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1));
            }
            PushStandIn.deliverMessage(app, fields.get("thread_id"), fields.get("sender_id"), fields.get("sender_name"), fields.get("text"));
            // The next banner shows once the one before has gone.
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(5)) {
                // Each pass advances the main looper by 16 ms, about one frame at 60 Hz, so
                // animations move a frame per pass; the 5 ms sleep only paces the 15-second
                // real-time limit.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                String now = texts(activity.getWindow().getDecorView());
                // At least one posted notification is also needed, so the wait ends only once
                // delivery has reached the notification manager too.
                if (!now.equals(before) && !now.equals(banner) && !shadowOf(manager).getAllNotifications().isEmpty()) {
                    banner = now;
                    break;
                }
            }
            // If no new banner appears within 15 seconds, the previous banner text, or the bare
            // screen, is printed again.
            System.out.print("=== " + activity.getClass().getSimpleName() + " with the banner\n" + banner);
        }
        // Notifications are listed after all pushes, each as its title and text, noting whether a
        // large icon was set.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("=== notification: " + notification.extras.getString(Notification.EXTRA_TITLE) + ": "
                    + notification.extras.getString(Notification.EXTRA_TEXT)
                    + (notification.getLargeIcon() != null ? " (with the sender's tile)" : ""));
        }
    }

    /**
     * Launches the intent's activity, lets it load (it is done once what it shows has not changed
     * for a second) and prints what it shows.
     */
    private static Activity show(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must name an explicit
        // activity. setup runs the activity through create, start and resume and makes it visible.
        // It is then printed with its extras as the label.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        print(activity, intent.getExtras() == null ? "" : String.valueOf(intent.getExtras()));
        return activity;
    }

    /**
     * Clicks the view of the id, else of the text, as a finger does: not if it is disabled, and on
     * its list row if it is not clickable itself.
     */
    private static void click(Activity activity, String name) throws Exception {
        // getIdentifier returns 0 when no id resource has that name, and only then is the name
        // matched against visible texts; a name matching neither leaves view null.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id != 0 ? activity.findViewById(id) : first(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && name.contentEquals(((TextView) v).getText()));
        View row = view;
        // While the view is not clickable, row climbs the parents until one sits directly in a
        // ListView or the root is reached; a clickable view keeps row as itself.
        while (!view.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        // A disabled view is reported and nothing is clicked or printed. A row found in a ListView
        // gets an item click at its list position, with id 0.
        if (!view.isEnabled()) {
            System.out.println("=== " + name + " is disabled");
            return;
        } else if (row.getParent() instanceof ListView) {
            ((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
        } else {
            view.performClick();
        }
        print(activity, "after a click on " + name);
    }

    /** The first visible view that passes the test, depth first. */
    private static View first(View view, Predicate<View> test) {
        // A parent is tested before its children, and an invisible view hides its whole subtree;
        // null means nothing visible matched.
        if (view.getVisibility() == View.VISIBLE && test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Prints what the activity shows once it has not changed for a second. */
    private static void print(Activity activity, String label) throws Exception {
        // Drains the main looper every 50 ms and restarts the one-second quiet period whenever the
        // visible texts change; after 15 seconds it gives up and prints what it last saw. A screen
        // that stays empty matches the starting "" and returns after about a second.
        String shown = "";
        long stableSince = System.currentTimeMillis();
        for (long end = stableSince + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            String now = texts(activity.getWindow().getDecorView());
            if (!now.equals(shown)) {
                shown = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 1000) {
                break;
            }
        }
        System.out.print("=== " + activity.getClass().getSimpleName() + (label.isEmpty() ? "" : " " + label) + "\n" + shown);
    }

    /** The texts of the visible views on the screen, top to bottom and left to right. */
    private static String texts(View root) {
        List<Object[]> found = new ArrayList<>();
        collect(root, found);
        // Entries hold y, x and the text; sorting by y, then x, gives reading order, e.g. (40, 10)
        // before (40, 200) before (80, 0).
        found.sort(Comparator.comparingInt((Object[] entry) -> (Integer) entry[0]).thenComparingInt(entry -> (Integer) entry[1]));
        StringBuilder out = new StringBuilder();
        for (Object[] entry : found) {
            out.append(entry[2]).append('\n');
        }
        return out.toString();
    }

    /**
     * Adds visible TextViews with non-empty text, and RatingBars, as entries of screen y, x and
     * text. Other view groups are descended into, and invisible views are skipped together with
     * their children.
     */
    private static void collect(View view, List<Object[]> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Only the left edge is checked, so a view that starts on screen and runs past the right
        // edge is kept.
        if (at[0] >= view.getResources().getDisplayMetrics().widthPixels) {
            // Off the screen to the right, as a pager's next page.
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(new Object[] {at[1], at[0], ((TextView) view).getText()});
        } else if (view instanceof RatingBar) {
            // A RatingBar reads, e.g., 'rating 4.5 of 5'.
            found.add(new Object[] {at[1], at[0], "rating " + ((RatingBar) view).getRating() + " of " + ((RatingBar) view).getNumStars()});
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
