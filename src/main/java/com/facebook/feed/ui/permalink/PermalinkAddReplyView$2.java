package com.facebook.feed.ui.permalink;

import com.facebook.widget.text.OnSoftKeyboardStateChangeListener;

class PermalinkAddReplyView$2 implements OnSoftKeyboardStateChangeListener {
    final PermalinkAddReplyView replyView;

    PermalinkAddReplyView$2(PermalinkAddReplyView permalinkAddReplyView) {
        this.replyView = permalinkAddReplyView;
    }

    public final void onSoftKeyboardShown() {
    }

    /**
     * Hiding the keyboard also drops focus, keeping the two in step.
     */
    public final void onSoftKeyboardHidden() {
        this.replyView.replyTextField.clearFocus();
    }
}
