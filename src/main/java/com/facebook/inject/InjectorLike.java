package com.facebook.inject;

import java.lang.annotation.Annotation;

import javax.inject.Provider;

/**
 * What a provider or factory asks for its dependencies. The short and long spellings that the
 * callers use lead to the same lookups.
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

    default InjectorLike getScopeAwareInjector() {
        return this;
    }

    /**
     * The injector itself; the callers only need it to exist.
     */
    default InjectorLike getInjector() {
        return this;
    }

    default InjectorLike getScopedInjector() {
        return getScopeAwareInjector();
    }

    default <T> T getAnnotated(Class<T> type, Class<? extends Annotation> qualifier) {
        return getInstance(type, qualifier);
    }

    default <T> T getQualifiedInstance(Class<T> type, Class<? extends Annotation> qualifier) {
        return getInstance(type, qualifier);
    }

    default <T> T d(Class<T> type) {
        return getInstance(type);
    }

    default <T> T d(Class<T> type, Class<? extends Annotation> qualifier) {
        return getInstance(type, qualifier);
    }

    default <T> Provider<T> a(Class<T> type) {
        return getProvider(type);
    }

    default <T> Provider<T> a(Class<T> type, Class<? extends Annotation> qualifier) {
        return getProvider(type, qualifier);
    }
}
