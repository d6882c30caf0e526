/*
 * Reads the fixed sizes of attachment bodies from resources and inflates the views that event
 * badges are drawn from. It also checks whether an image fits a slot's shape well enough to be
 * shown in it.
 */
package com.facebook.feed.ui.attachments.angora;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.R;
import com.facebook.graphql.model.GraphQLImage;

import javax.inject.Inject;

/**
 * Sizes of the attachment bodies, and the views their badges are drawn from.
 */
public class AngoraAttachmentUtil {
    private final Context context;

    @Inject
    public AngoraAttachmentUtil(Context context) {
        this.context = context;
    }

    public int getBodyHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.feed_angora_body_height);
    }

    public int getEventBodyHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.feed_angora_event_body_height);
    }

    /**
     * Whether the image fills a slot of the aspect ratio (width over height) without losing much:
     * it must be at least three quarters as wide, for its height, as the slot.
     */
    public boolean canDisplayAtAspectRatio(GraphQLImage image, float aspectRatio) {
        // Zero or negative sizes give false, which also avoids a division by zero. For a slot
        // ratio of 2.0 the threshold is 1.5, so a 1200 by 800 image (1.5) fits and an 800 by 800
        // image (1.0) does not.
        return image != null && image.width > 0 && image.height > 0
                && (float) image.width / image.height >= aspectRatio * 0.75f;
    }

    /** A new view of the day of an event, to draw into the join icon. */
    public View getEventJoinIconView() {
        // Inflated with no parent, so each call returns a new detached view.
        return LayoutInflater.from(context).inflate(R.layout.feed_angora_event_join_icon, null);
    }

    /** A new view of the month and day of an event, to draw into its date badge. */
    public View getEventDateView() {
        return LayoutInflater.from(context).inflate(R.layout.feed_angora_event_date, null);
    }
}
