/*
 * Wraps ViewTreeObserver's global layout callback in one-shot listeners. Each listener removes
 * itself after running its runnable, through removeGlobalLayoutListener, which picks the removal
 * method the running platform level provides.
 */
package com.facebook.photos.photogallery.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs code once after a view's layout.
 */
public class GlobalOnLayoutHelper {
    /** Runs the runnable after the view's next layout. */
    public static void runAfterLayout(View view, Runnable runnable) {
        /*
         * A one-shot listener. It runs the runnable on the first global layout, then unregisters so later
         * layout passes do not run it again.
         */
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(value=16)
            public final void onGlobalLayout() {
                runnable.run();
                // Removal runs after the runnable, so a runnable that throws leaves the listener
                // registered for the next pass.
                removeGlobalLayoutListener(view, this);
            }
        });
    }

    /** Runs the runnable after the first layout that gives the view a size. */
    public static void runWhenSized(View view, Runnable runnable) {
        /*
         * A one-shot listener that waits for a real size. Passes where width or height is still 0 leave it
         * registered for a later pass.
         */
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(value=16)
            public final void onGlobalLayout() {
                // Wait until the view has been laid out with a non-empty size
                if (view.getWidth() <= 0 || view.getHeight() <= 0) return;
                // Runs on the first pass where width and height are both above 0: a pass at 0 by 0
                // followed by one at 720 by 300 runs it on the second pass.
                runnable.run();
                removeGlobalLayoutListener(view, this);
            }
        });
    }

    @SuppressWarnings("deprecation")
    static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // API level 16 added removeOnGlobalLayoutListener; older levels only have the deprecated
        // removeGlobalOnLayoutListener, which the SuppressWarnings covers.
        if (Build.VERSION.SDK_INT >= 16) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }
}
