package com.facebook.inject;

/**
 * What a provider or factory asks for its dependencies.
 */
public interface InjectorLike {
    <T> T getInstance(Class<T> type);

    /**
     * The root injector, whatever Context this one serves.
     */
    InjectorLike getApplicationInjector();
}
