/*
 * Builds a comment's attachment view with the story attachment view factory, using the view type
 * that the story attachments section assigns to that attachment.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.view.View;

import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.ufiservices.ui.CommentAttachmentViewFactory;

/**
 * Shows a comment's attachment in the view a story would give it.
 */
public class FeedCommentAttachmentViewFactory implements CommentAttachmentViewFactory {
    private final StoryAttachmentViewFactory viewFactory;

    public FeedCommentAttachmentViewFactory(StoryAttachmentViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    @Override
    public View createAttachmentView(Context context, GraphQLStoryAttachment attachment) {
        // When the factory gives no view for this type, null is returned and nothing is bound.
        StoryAttachmentView view = viewFactory.createView(context, StoryAttachmentsSection.getViewType(attachment));
        if (view != null) {
            // Bound in the permalink render context, whatever screen shows the comment.
            view.bind(attachment, StoryRenderContext.PERMALINK);
        }
        return view;
    }
}
