/*
 * Turns each payload into a system-tray call: a new message resolves its sender with blocking
 * fetches and posts under its thread id, a read-thread payload cancels those posts, and any other
 * title-and-text payload posts under its class name. Every posted notification is made by build,
 * which sets up the channel on newer platforms. Any other payload, or null, is ignored.
 */
package com.facebook.orca.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;

import com.facebook.R;
import com.facebook.inject.InjectorLike;
import com.facebook.messaging.model.threads.Message;

/**
 * Shows the messaging notifications in the system tray: a new message under its thread, titled
 * with the sender's name and with the sender's tile; a thread read elsewhere takes its
 * notification away. Fetches, so it runs off the main thread.
 */
public class SystemTrayNotificationHandler {
    static final String CHANNEL_ID = "messages";
    /**
     * Paired with a tag in notify and cancel; the platform keys a tray entry by tag and id, so the
     * same pair replaces or removes the same entry.
     */
    static final int NEW_MESSAGE_ID = 10000;
    static final int OTHER_ID = 10001;

    private final Context context;
    private final NotificationManager notificationManager;
    private final MessagingNotificationUtil util;
    private final NotificationTruncator truncator;

    public SystemTrayNotificationHandler(Context context, MessagingNotificationUtil util, NotificationTruncator truncator) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.util = util;
        this.truncator = truncator;
    }

    public static SystemTrayNotificationHandler getInstance(InjectorLike injector) {
        return new SystemTrayNotificationHandler(injector.getApplicationInjector().getInstance(Context.class),
                MessagingNotificationUtil.getInstance(injector), NotificationTruncator.getInstance(injector));
    }

    public void handle(Parcelable notification) {
        if (notification instanceof NewMessageNotification) {
            Message message = ((NewMessageNotification) notification).getMessage();
            MessageSenderInfo sender = MessageSenderInfo.resolve(util, message);
            // Tagged with the thread id, so each thread keeps one entry: two messages in thread t
            // leave a single entry showing the second.
            notificationManager.notify(message.getThreadId(), NEW_MESSAGE_ID,
                    build(sender.displayName, truncator.truncate(message.getText())).setLargeIcon(sender.tile).build());
        } else if (notification instanceof ReadThreadNotification) {
            for (String threadId : ((ReadThreadNotification) notification).getThreadIds()) {
                // Uses the same tag and id a new message was posted under; an id with no entry
                // does nothing.
                notificationManager.cancel(threadId, NEW_MESSAGE_ID);
            }
        } else if (notification instanceof SimpleMessagingNotification) {
            SimpleMessagingNotification simple = (SimpleMessagingNotification) notification;
            // Tagged by class name, so each kind keeps one entry: a second
            // FriendInstallNotification replaces the first even for a different friend.
            notificationManager.notify(notification.getClass().getSimpleName(), OTHER_ID,
                    build(simple.getTitle(), truncator.truncate(simple.getText())).build());
        }
    }

    private Notification.Builder build(String title, String text) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification needs a channel; creating one whose id already exists
            // adds no second channel, so repeating this on every build leaves one.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.orca_notification_channel), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Auto-cancel removes the entry when the user taps it.
        return builder.setSmallIcon(R.drawable.orca_notification_icon).setContentTitle(title).setContentText(text)
                .setAutoCancel(true);
    }
}
