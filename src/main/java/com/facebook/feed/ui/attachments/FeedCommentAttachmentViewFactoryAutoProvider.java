/*
 * Provider that builds a new comment attachment view factory on each get, wrapping the injected
 * story attachment view factory.
 */
package com.facebook.feed.ui.attachments;

import com.facebook.inject.AbstractProvider;

public class FeedCommentAttachmentViewFactoryAutoProvider extends AbstractProvider<FeedCommentAttachmentViewFactory> {
    @Override
    public Object get() {
        return new FeedCommentAttachmentViewFactory(getInstance(StoryAttachmentViewFactory.class));
    }
}
