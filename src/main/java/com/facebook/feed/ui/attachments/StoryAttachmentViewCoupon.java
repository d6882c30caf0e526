/*
 * Shows an offer as a shared object whose link is the offer's url.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;

import com.facebook.R;
import com.facebook.graphql.model.GraphQLStoryAttachment;

/**
 * An offer: shown as a shared object whose tap opens the offer.
 */
public class StoryAttachmentViewCoupon extends StoryAttachmentViewShare {
    public StoryAttachmentViewCoupon(Context context) {
        super(context, R.layout.feed_story_attachment_style_share);
    }

    @Override
    protected void bindAttachmentExtras(GraphQLStoryAttachment attachment) {
        // Clearing the link when there is no url keeps a reused view from opening the url of an
        // earlier offer.
        if (attachment.url != null) {
            setLinkUrl(attachment.url);
        } else {
            clearLinkUrl();
        }
    }
}
