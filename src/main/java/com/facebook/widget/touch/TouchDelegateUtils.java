/*
 * Builds a TouchDelegate for an ancestor view that widens a child's hit rectangle by a padding
 * given in dp.
 */
package com.facebook.widget.touch;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.facebook.common.util.SizeUtil;

/**
 * Touch delegates that widen a small view's touch area.
 */
public final class TouchDelegateUtils {
    private TouchDelegateUtils() {
    }

    /**
     * A delegate for the ancestor that sends touches within paddingDp around the view to it.
     */
    public static TouchDelegate createTouchDelegate(View view, View ancestor, int paddingDp) {
        int[] at = new int[2];
        int[] ancestorAt = new int[2];
        view.getLocationInWindow(at);
        ancestor.getLocationInWindow(ancestorAt);
        int pad = SizeUtil.dpToPx(view.getContext(), paddingDp);
        // Subtracting the window positions gives the view's offset inside the ancestor, the space
        // the delegate's rectangle uses; e.g. view at (120, 300) and ancestor at (100, 250) gives
        // (20, 50).
        int left = at[0] - ancestorAt[0];
        int top = at[1] - ancestorAt[1];
        return new TouchDelegate(new Rect(left - pad, top - pad, left + view.getWidth() + pad, top + view.getHeight() + pad), view);
    }
}
