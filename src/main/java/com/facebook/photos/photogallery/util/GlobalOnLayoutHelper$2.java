package com.facebook.photos.photogallery.util;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A one-shot listener that waits for a real size. Passes where width or height is still 0 leave it
 * registered for a later pass.
 */
final class GlobalOnLayoutHelper$2
implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;
    final Runnable runnable;

    GlobalOnLayoutHelper$2(View view, Runnable runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    @Override
    @TargetApi(value=16)
    public final void onGlobalLayout() {
        // Wait until the view has been laid out with a non-empty size
        if (this.view.getWidth() <= 0 || this.view.getHeight() <= 0) return;
        this.runnable.run();
        GlobalOnLayoutHelper.removeGlobalLayoutListener(this.view, this);
    }
}
