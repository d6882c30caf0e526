package com.facebook.feed.ui.permalink;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Done on the keyboard posts the reply.
 */
class PermalinkAddReplyView$1 implements TextView.OnEditorActionListener {
    final PermalinkAddReplyView replyView;

    PermalinkAddReplyView$1(PermalinkAddReplyView replyView) {
        this.replyView = replyView;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != 6) {
            return false;
        }
        replyView.postComment();
        return true;
    }
}
