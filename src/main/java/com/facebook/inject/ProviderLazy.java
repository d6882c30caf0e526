/*
 * Wraps a javax.inject Provider as a Lazy, caching the first non-null value the provider returns;
 * get is synchronized, so concurrent first calls ask the provider only once.
 */
package com.facebook.inject;

import javax.inject.Provider;

/**
 * A Lazy that asks its provider once, on the first get.
 */
public final class ProviderLazy<T> implements Lazy<T> {
    private final Provider<T> provider;
    private T instance;

    private ProviderLazy(Provider<T> provider) {
        this.provider = provider;
    }

    public static <T> Lazy<T> fromProvider(Provider<T> provider) {
        return new ProviderLazy<T>(provider);
    }

    @Override
    public synchronized T get() {
        // A null from the provider is not cached, so the next get asks the provider again.
        if (instance == null) {
            instance = provider.get();
        }
        return instance;
    }
}
