/*
 * Lets one view carry several touch delegates by wrapping them in a single delegate that asks each
 * one in array order.
 */
package com.facebook.common.ui.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Several touch delegates for one view, which holds only one: a touch goes to the first that takes it.
 */
public class CompoundTouchDelegate extends TouchDelegate {
    private final TouchDelegate[] delegates;

    public CompoundTouchDelegate(View view, TouchDelegate[] delegates) {
        // The base class needs bounds and a view; an empty Rect is passed because onTouchEvent is
        // overridden and never consults them.
        super(new Rect(), view);
        // The array is kept as passed, not copied.
        this.delegates = delegates;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Order settles overlaps: the first delegate that returns true consumes the event and
        // later ones never see it.
        for (TouchDelegate delegate : delegates) {
            if (delegate.onTouchEvent(event)) {
                return true;
            }
        }
        return false;
    }
}
