/*
 * An EditText subclass with no behaviour of its own; its three constructors, for code and layout
 * inflation, hand their arguments straight to EditText.
 */
package com.facebook.widget.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's edit text.
 */
public class BetterEditTextView extends EditText {
    public BetterEditTextView(Context context) {
        super(context);
    }

    public BetterEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
