/*
 * A linear layout that is forced to vertical orientation in its constructor, so any orientation
 * given in XML is overridden.
 */
package com.facebook.feed.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.widget.CustomLinearLayout;

/**
 * The page of an item of a horizontally scrolling unit, laid out top to bottom.
 */
public class PagerItemWrapperLayout extends CustomLinearLayout {
    public PagerItemWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
