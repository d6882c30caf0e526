/*
 * Converts a view's position in the window into coordinates relative to the content view.
 */
package com.facebook.photos.photogallery.util;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;

/**
 * Where views lie.
 */
public class Measuring {
    /** The view's rect in the window's content, where the gallery lies. */
    public static Rect getViewRect(Window window, View view) {
        int[] at = new int[2];
        int[] content = new int[2];
        view.getLocationInWindow(at);
        window.findViewById(android.R.id.content).getLocationInWindow(content);
        // A view at (0, 250) in the window, under content at (0, 75), gives Rect(0, 175, width,
        // 175 + height).
        at[0] -= content[0];
        at[1] -= content[1];
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
