/*
 * A frame layout that holds the place of the call-to-action view until inflateView builds it.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the place of a call-to-action view until one is needed; inflateView makes it once.
 */
public class StoryAttachmentCallToActionViewStub extends FrameLayout {
    private StoryAttachmentCallToActionView view;

    public StoryAttachmentCallToActionViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View inflateView() {
        // Built and added once. Later calls return the same child, so repeated calls never add
        // duplicates.
        if (view == null) {
            view = new StoryAttachmentCallToActionView(getContext());
            addView(view);
        }
        return view;
    }
}
