package com.facebook.photos.photogallery.util;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs code once after a view's layout.
 */
public class GlobalOnLayoutHelper {
    /** Runs the runnable after the view's next layout. */
    public static void runAfterLayout(View view, Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalOnLayoutHelper$1(runnable, view));
    }

    /** Runs the runnable after the first layout that gives the view a size. */
    public static void runWhenSized(View view, Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalOnLayoutHelper$2(view, runnable));
    }

    @SuppressWarnings("deprecation")
    static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT >= 16) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }
}
