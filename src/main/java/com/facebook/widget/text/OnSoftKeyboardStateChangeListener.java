/*
 * Two callbacks for a text field's soft keyboard appearing or disappearing.
 */
package com.facebook.widget.text;

/**
 * Told when the soft keyboard of a text field comes up or goes away.
 */
public interface OnSoftKeyboardStateChangeListener {
    void onSoftKeyboardShown();

    void onSoftKeyboardHidden();
}
