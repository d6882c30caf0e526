/*
 * Decides whether a view is on screen; getInstance ignores the injector and returns a new helper
 * on every call.
 */
package com.facebook.feed.ui;

import android.graphics.Rect;
import android.view.View;

import com.facebook.inject.InjectorLike;

/**
 * Tells whether a view is on the screen by its visible rectangle.
 */
public class NaiveViewportHelper {
    public static NaiveViewportHelper getInstance(InjectorLike injector) {
        return new NaiveViewportHelper();
    }

    public boolean isVisible(View view) {
        // A shown view that is scrolled wholly off screen has no visible rectangle, so it counts
        // as hidden.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
