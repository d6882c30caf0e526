/*
 * Wraps Toast. show is static and uses the context passed to it, while getInstance builds an
 * instance around the injector's Context.
 */
package com.facebook.ui.toaster;

import android.content.Context;
import android.widget.Toast;

import com.facebook.inject.InjectorLike;

/**
 * Shows short messages as toasts.
 */
public class Toaster {
    private final Context context;

    public Toaster(Context context) {
        this.context = context;
    }

    public static Toaster getInstance(InjectorLike injector) {
        return new Toaster(injector.getInstance(Context.class));
    }

    public static void show(Context context, int messageResId) {
        // LENGTH_SHORT toasts dismiss themselves after a short time.
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }
}
