/*
 * Generated providers inherit this to look up their dependencies. FbInjectorImpl wraps their
 * builds in workFor, so each lookup reaches the injector of the requesting Context.
 */
package com.facebook.inject;

import java.lang.annotation.Annotation;

import javax.inject.Provider;

/**
 * An InjectorLike that answers through the injector it works for: the one that is asking it for
 * an object right now, else the last one that did, else the application's.
 */
abstract class AbstractInjectorLike implements InjectorLike {
    /**
     * Kept per thread, so concurrent builds for different Contexts each see their own requester.
     */
    private static final ThreadLocal<InjectorLike> CURRENT = new ThreadLocal<InjectorLike>();

    /**
     * Not reset when workFor ends, so lookups made outside any build use the last requester,
     * whichever thread set it.
     */
    private volatile InjectorLike injector;

    /**
     * Runs the task with this object answering through the given injector.
     */
    final <R> R workFor(InjectorLike requester, java.util.function.Supplier<R> task) {
        InjectorLike previous = CURRENT.get();
        injector = requester;
        CURRENT.set(requester);
        try {
            return task.get();
        } finally {
            // Restoring the previous value lets nested builds unwind to the outer requester.
            CURRENT.set(previous);
        }
    }

    private InjectorLike injector() {
        InjectorLike current = CURRENT.get();
        if (current != null) {
            return current;
        }
        // A provider bound with toProvider and requested by an activity's child injector gets that
        // activity from getInstance(Context.class) during its build. If no injector has ever
        // asked, getRoot throws until the app builds its injector.
        return injector != null ? injector : FbInjectorImpl.getRoot();
    }

    @Override
    public <T> T getInstance(Class<T> type) {
        return injector().getInstance(type);
    }

    @Override
    public <T> T getInstance(Class<T> type, Class<? extends Annotation> qualifier) {
        return injector().getInstance(type, qualifier);
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> type) {
        return injector().getProvider(type);
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> type, Class<? extends Annotation> qualifier) {
        return injector().getProvider(type, qualifier);
    }

    @Override
    public InjectorLike getApplicationInjector() {
        return injector().getApplicationInjector();
    }
}
