/*
 * A stand-in for the push service that delivers messages to the app, which cannot be had: it hands
 * a message to the app as the app's own notification intent, the way the push service's delivery
 * ends on the device.
 */
package standin;

import android.content.Context;
import android.content.Intent;

import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.orca.notify.MessagingNotificationReceiver;
import com.facebook.orca.notify.NewMessageNotification;
import com.facebook.user.model.UserKey;

public final class PushStandIn {
    private static int nextId = 1;

    private PushStandIn() {
    }

    /** Delivers a new message of the thread from the sender, named as the push names senders. */
    public static void deliverMessage(Context context, String threadId, String senderId, String senderName, String text) {
        Message message = new Message("push_" + nextId++, threadId,
                new ParticipantInfo(UserKey.fromFbId(senderId), senderName), text, System.currentTimeMillis());
        context.sendBroadcast(new Intent(MessagingNotificationReceiver.ACTION_NOTIFY).setPackage(context.getPackageName())
                .putExtra(MessagingNotificationReceiver.EXTRA_NOTIFICATION, new NewMessageNotification(message)));
    }
}
