/*
 * Sends double taps to the subclass's handleDoubleTap.
 */
package com.facebook.ui.gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A gesture listener whose double taps go to handleDoubleTap, which says whether it took the tap.
 */
public abstract class BetterSimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
    public abstract boolean handleDoubleTap();

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture, so a view that returns the detector's result keeps
        // receiving the rest of it, double taps included.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return handleDoubleTap();
    }
}
