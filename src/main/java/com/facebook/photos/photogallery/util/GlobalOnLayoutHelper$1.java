package com.facebook.photos.photogallery.util;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A one-shot listener. It runs the runnable on the first global layout, then unregisters so later
 * layout passes do not run it again.
 */
final class GlobalOnLayoutHelper$1
implements ViewTreeObserver.OnGlobalLayoutListener {
    final Runnable runnable;
    final View view;

    GlobalOnLayoutHelper$1(Runnable runnable, View view) {
        this.runnable = runnable;
        this.view = view;
    }

    @Override
    @TargetApi(value=16)
    public final void onGlobalLayout() {
        this.runnable.run();
        GlobalOnLayoutHelper.removeGlobalLayoutListener(this.view, this);
    }
}
