/*
 * Uses the base two-line layout and raises the title's line limit after inflation.
 */
package com.facebook.fbui.widget.contentview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.R;

/**
 * A two-line row whose title may wrap onto more lines instead of being cut.
 */
public class ContentViewTW2LExpandable extends ContentViewTW2L {
    public ContentViewTW2LExpandable(Context context) {
        this(context, null, 0);
    }

    public ContentViewTW2LExpandable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentViewTW2LExpandable(Context context, AttributeSet attrs, int defStyle) {
        // The base constructor has already inflated the layout, so the title view exists here; the
        // limit of 3 replaces whatever the layout set.
        super(context, attrs, defStyle);
        ((TextView) getView(R.id.title)).setMaxLines(3);
    }
}
