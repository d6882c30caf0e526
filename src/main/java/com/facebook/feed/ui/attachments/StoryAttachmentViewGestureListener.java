/*
 * Gesture listener that turns taps into the two abstract actions, `performSingleTap` and
 * `performDoubleTap`. A double-tap-to-like flag, read from the injector when the listener is
 * built, decides the routing. With the flag on, a single tap fires only after the detector
 * confirms it was not part of a double tap, and a double tap triggers `performDoubleTap`. With the
 * flag off, a single tap fires on tap-up, and double taps do nothing.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.view.MotionEvent;

import com.facebook.inject.FbInjector;
import com.facebook.photos.annotation.IsDoubleTapToLikeEnabled;
import com.facebook.ui.gestures.BetterSimpleOnGestureListener;

public abstract class StoryAttachmentViewGestureListener extends BetterSimpleOnGestureListener {
    private final boolean isDoubleTapToLikeEnabled;

    public abstract void performSingleTap();

    public abstract void performDoubleTap();

    public StoryAttachmentViewGestureListener(Context context) {
        // The flag is read once, so a later change to it does not affect an existing listener.
        this.isDoubleTapToLikeEnabled = FbInjector.get(context).getInstance(Boolean.class, IsDoubleTapToLikeEnabled.class);
    }

    /**
     * Returns whether the double tap was consumed, which is the flag itself; when the flag is off,
     * `performDoubleTap` is never called.
     */
    public final boolean handleDoubleTap() {
        if (this.isDoubleTapToLikeEnabled) {
            performDoubleTap();
        }
        return this.isDoubleTapToLikeEnabled;
    }

    // With double tap to like, a single tap is only handled once it is confirmed not to be a double tap
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (this.isDoubleTapToLikeEnabled) {
            return false;
        }
        performSingleTap();
        return true;
    }

    /**
     * The other half of the split with `onSingleTapUp`: each tap runs `performSingleTap` through
     * exactly one of the two methods, chosen by the flag.
     */
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (this.isDoubleTapToLikeEnabled) {
            performSingleTap();
            return true;
        } else {
            return false;
        }
    }
}
