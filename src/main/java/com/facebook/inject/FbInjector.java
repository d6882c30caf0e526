/*
 * Static entry points to the injectors held by FbInjectorImpl: get picks the injector for a
 * Context, and inject fills an existing object's dependencies through it.
 */
package com.facebook.inject;

import android.content.Context;

/**
 * The app's injector. {@link #get(Context)} gives the injector for a Context: the root one for the
 * application, or a child that answers {@code Context} with the given activity or view context.
 */
public abstract class FbInjector implements InjectorLike {
    public static FbInjector get(Context context) {
        // Throws IllegalStateException until FbInjectorImpl.createRoot has run.
        return FbInjectorImpl.getRoot().forContext(context);
    }

    /**
     * Fills the dependencies of an object that exists: through the component provider bound for
     * the type, else by calling its @Inject methods.
     */
    public abstract void injectComponent(Class<?> type, Object instance);

    public static <T> void inject(Class<T> type, T instance, Context context) {
        get(context).injectComponent(type, instance);
    }
}
