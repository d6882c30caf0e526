/*
 * One call that builds an Android view for a comment's attachment in the given context.
 */
package com.facebook.ufiservices.ui;

import android.content.Context;
import android.view.View;

import com.facebook.graphql.model.GraphQLStoryAttachment;

/**
 * Makes the view of an attachment of a comment.
 */
public interface CommentAttachmentViewFactory {
    View createAttachmentView(Context context, GraphQLStoryAttachment attachment);
}
