/*
 * Draws an optional Drawable across the whole view after its children, so it covers them. Changing
 * the overlay redraws the view.
 */
package com.facebook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A CustomLinearLayout that can draw an overlay (a colour or a drawable) over its children.
 */
public class OverlayableLinearLayout extends CustomLinearLayout {
    private Drawable overlay;

    public OverlayableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlayColor(int color) {
        // Each call wraps the colour in a new ColorDrawable.
        setOverlay(new ColorDrawable(color));
    }

    /** Null removes the overlay. */
    public void setOverlay(Drawable overlay) {
        this.overlay = overlay;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the overlay lands on top of them.
        super.dispatchDraw(canvas);
        if (overlay != null) {
            // Bounds are set on every draw so the overlay follows the view's current size.
            overlay.setBounds(0, 0, getWidth(), getHeight());
            overlay.draw(canvas);
        }
    }
}
