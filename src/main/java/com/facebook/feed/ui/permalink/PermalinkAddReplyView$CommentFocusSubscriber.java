/*
 * When a comment-focus event arrives, this passes it on to the reply view. onEvent ignores the
 * event's contents and calls the reply view's focusReplyField, which focuses the field and shows
 * the keyboard.
 */
package com.facebook.feed.ui.permalink;

import com.facebook.content.event.FbEvent;
import com.facebook.feed.util.event.UfiEvents$CommentFocusEventSubscriber;

class PermalinkAddReplyView$CommentFocusSubscriber extends UfiEvents$CommentFocusEventSubscriber {
    final PermalinkAddReplyView replyView;

    PermalinkAddReplyView$CommentFocusSubscriber(PermalinkAddReplyView permalinkAddReplyView) {
        super();
        this.replyView = permalinkAddReplyView;
    }

    public final void onEvent(FbEvent fbEvent) {
        handleCommentFocus();
    }

    private void handleCommentFocus() {
        this.replyView.focusReplyField();
    }
}
