package com.facebook.feed.ui.permalink;

import android.view.View;

/**
 * The post button posts the reply.
 */
class PermalinkAddReplyView$3 implements View.OnClickListener {
    final PermalinkAddReplyView replyView;

    PermalinkAddReplyView$3(PermalinkAddReplyView replyView) {
        this.replyView = replyView;
    }

    @Override
    public void onClick(View view) {
        replyView.postComment();
    }
}
