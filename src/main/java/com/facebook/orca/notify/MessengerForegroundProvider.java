/*
 * Tracks the resumed activity through activity lifecycle callbacks and hands it out as a Provider.
 * The reference is static, so every instance sees the one activity the registered Tracker records,
 * and weak, so a recorded activity can still be collected.
 */
package com.facebook.orca.notify;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

/**
 * The app's activity in the foreground (resumed), or null while the app is in the background.
 */
public class MessengerForegroundProvider implements Provider<Activity> {
    /**
     * Volatile so that a write by the tracker is seen by get on any thread; it starts empty, so
     * get returns null until an activity resumes.
     */
    private static volatile WeakReference<Activity> resumed = new WeakReference<Activity>(null);

    /**
     * Follows the application's activities from now on; called once, at start.
     */
    public static void trackActivities(Application application) {
        // Each call registers another Tracker, so calling twice makes every transition recorded
        // twice.
        application.registerActivityLifecycleCallbacks(new Tracker());
    }

    @Override
    public Activity get() {
        return resumed.get();
    }

    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            resumed = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Cleared only when the pausing activity is the one recorded, so a pause that arrives
            // after another activity has resumed does not wipe the newer record.
            if (resumed.get() == activity) {
                resumed = new WeakReference<Activity>(null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
