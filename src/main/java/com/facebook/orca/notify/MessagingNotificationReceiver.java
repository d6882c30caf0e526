/*
 * Sends one broadcast down both display paths: a new message also goes straight to the in-app
 * handler, and every payload goes to the system-tray handler on a background executor. goAsync
 * keeps the broadcast alive after onReceive returns, until the background task calls finish.
 */
package com.facebook.orca.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.facebook.inject.FbInjector;
import com.google.common.util.concurrent.ListeningExecutorService;

/**
 * Receives the app's messaging notification intent, whose extra "notification" carries one of the
 * notification payloads, and shows it: in the system tray, and a new message also as an in-app
 * banner.
 */
public class MessagingNotificationReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFY = "com.facebook.orca.notify.ACTION_NOTIFY";
    public static final String EXTRA_NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when the extra is absent; then the instanceof check fails and the system-tray
        // handler matches none of its cases.
        final Parcelable notification = intent.getParcelableExtra(EXTRA_NOTIFICATION);
        FbInjector injector = FbInjector.get(context.getApplicationContext());
        final SystemTrayNotificationHandler systemTray = injector.getInstance(SystemTrayNotificationHandler.class);
        if (notification instanceof NewMessageNotification) {
            // onReceive runs on the main thread, which the in-app handler's unsynchronized state
            // requires.
            injector.getInstance(InAppMessagingNotificationHandler.class).showNotification((NewMessageNotification) notification);
        }
        final PendingResult result = goAsync();
        injector.getInstance(ListeningExecutorService.class).execute(() -> {
            try {
                systemTray.handle(notification);
            } finally {
                result.finish();
            }
        });
    }
}
