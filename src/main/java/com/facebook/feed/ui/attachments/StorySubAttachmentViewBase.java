/*
 * Shows one entry of a list attachment with the shared-object layout for sub-attachments. The
 * list's owner chooses the divider and the sponsored marker through the style methods: the first
 * item hides the divider and later items show it.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.view.View;

import com.facebook.R;
import com.facebook.graphql.model.GraphQLStoryAttachment;

/**
 * One entry of a list attachment: a shared object with its image, title, source and collection
 * button. The first entry may say that the story is sponsored.
 */
public class StorySubAttachmentViewBase extends StoryAttachmentViewShare {
    private final View sponsoredIndicator;
    private final View divider;

    public StorySubAttachmentViewBase(Context context) {
        super(context, R.layout.feed_story_subattachment);
        sponsoredIndicator = getView(R.id.story_subattachment_sponsored);
        divider = getView(R.id.story_subattachment_divider);
    }

    @Override
    protected void bindAttachment(GraphQLStoryAttachment attachment) {
        // The base class binds the shared-object content first, then the link is set from this
        // entry's url or cleared, so a reused entry does not keep an old link.
        super.bindAttachment(attachment);
        if (attachment.url != null) {
            setLinkUrl(attachment.url);
        } else {
            clearLinkUrl();
        }
    }

    /**
     * The first entry has nothing above it to divide from.
     */
    public void setFirstItemStyle() {
        divider.setVisibility(GONE);
    }

    public void setFollowingItemStyle() {
        divider.setVisibility(VISIBLE);
    }

    public void showSponsoredIndicator() {
        sponsoredIndicator.setVisibility(VISIBLE);
    }

    public void hideSponsoredIndicator() {
        sponsoredIndicator.setVisibility(GONE);
    }
}
