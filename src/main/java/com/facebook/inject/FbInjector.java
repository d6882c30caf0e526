package com.facebook.inject;

import android.content.Context;

/**
 * The app's injector. {@link #get(Context)} gives the injector for a Context: the root one for the
 * application, or a child that answers {@code Context} with the given activity or view context.
 */
public abstract class FbInjector implements InjectorLike {
    public static FbInjector get(Context context) {
        return FbInjectorImpl.getRoot().forContext(context);
    }
}
