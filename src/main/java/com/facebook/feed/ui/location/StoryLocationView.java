/*
 * Base for location views: each subclass reports its kind through getViewType, and this class adds
 * nothing else to the linear layout.
 */
package com.facebook.feed.ui.location;

import android.content.Context;

import com.facebook.widget.CustomLinearLayout;

/**
 * The location section of a story; each kind shows the place in its own way.
 */
public abstract class StoryLocationView extends CustomLinearLayout {
    public StoryLocationView(Context context) {
        super(context);
    }

    public abstract StoryLocationView$StoryLocationViewType getViewType();
}
