/*
 * Declares what a provider or factory may ask of an injector: an instance or a provider for a
 * type, optionally under a qualifier annotation, and the root injector.
 */
package com.facebook.inject;

import java.lang.annotation.Annotation;

import javax.inject.Provider;

/**
 * What a provider or factory asks for its dependencies.
 */
public interface InjectorLike {
    <T> T getInstance(Class<T> type);

    /**
     * The instance bound to the type under the qualifier annotation.
     */
    <T> T getInstance(Class<T> type, Class<? extends Annotation> qualifier);

    <T> Provider<T> getProvider(Class<T> type);

    <T> Provider<T> getProvider(Class<T> type, Class<? extends Annotation> qualifier);

    /**
     * The root injector, whatever Context this one serves.
     */
    InjectorLike getApplicationInjector();

    /**
     * Unless an implementation overrides it, the scope-aware injector is this injector itself.
     */
    default InjectorLike getScopeAwareInjector() {
        return this;
    }
}
