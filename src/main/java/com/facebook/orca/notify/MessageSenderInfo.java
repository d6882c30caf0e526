/*
 * Builds the name and tile used to show a message's sender from MessagingNotificationUtil lookups.
 * resolve starts from the sender the message carries, replaces it with the participant the lookup
 * finds, then fetches that participant's tile. Each step falls back on its own, so a failed thread
 * fetch still lets a tile be fetched for the message's own sender.
 */
package com.facebook.orca.notify;

import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ParticipantInfo;

/**
 * How a message's sender is shown: the display name and tile, the thread's own participant and
 * cached name preferred to what the message came with.
 */
final class MessageSenderInfo {
    private static final String TAG = "MessageSenderInfo";

    final String displayName;
    final Bitmap tile;

    private MessageSenderInfo(String displayName, Bitmap tile) {
        this.displayName = displayName;
        this.tile = tile;
    }

    /**
     * Blocks while the thread and the tile are fetched; a failed fetch leaves the message's own
     * sender, or no tile.
     */
    static MessageSenderInfo resolve(MessagingNotificationUtil util, Message message) {
        ParticipantInfo sender = message.getSender();
        try {
            sender = util.getSenderParticipantInfo(message);
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not fetch thread " + message.getThreadId(), e);
        }
        Bitmap tile = null;
        try {
            tile = util.getTileBitmap(sender);
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not fetch the tile of " + sender.getUserKey(), e);
        }
        // getDisplayName is not guarded, so an exception from it reaches the caller.
        return new MessageSenderInfo(util.getDisplayName(sender), tile);
    }
}
