/*
 * Modules get a Binder in configure and register bindings, component providers, service handlers
 * and fragment factories with it; FbInjectorImpl implements it.
 */
package com.facebook.inject;

import com.facebook.common.fragmentfactory.IFragmentFactory;
import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationType;

import java.lang.annotation.Annotation;

import javax.inject.Provider;

/**
 * Each bind call returns a builder, and FbInjectorImpl stores nothing until one of the builder's
 * to methods is called.
 */
public interface Binder {
    <T> BindingBuilder<T> bind(Class<T> type);

    /**
     * Binds the type under a qualifier annotation.
     */
    <T> BindingBuilder<T> bind(Class<T> type, Class<? extends Annotation> qualifier);

    /**
     * Binds the type unless another module has bound it.
     */
    <T> BindingBuilder<T> bindDefault(Class<T> type);

    /**
     * Lets the provider fill the dependencies of existing objects of the type (injectComponent).
     */
    <T> void bindComponent(Class<T> type, AbstractComponentProvider<? super T> provider);

    /**
     * Routes operations of the given type to the handler class, which the injector builds.
     */
    void registerHandler(OperationType type, Class<? extends BlueServiceHandler> handlerClass);

    /**
     * Routes operations of the given type to the handler bound under the qualifier (a queue).
     */
    void registerHandler(OperationType type, Class<? extends BlueServiceHandler> handlerClass,
            Class<? extends Annotation> qualifier);

    /**
     * Lets the fragment host show fragments of the factory's type.
     */
    void registerFragmentFactory(IFragmentFactory factory);

    /**
     * In FbInjectorImpl, to, toProvider and toInstance store the binding at once. It replaces any
     * earlier binding for the same type and qualifier, except when made through bindDefault and a
     * binding already exists.
     */
    interface BindingBuilder<T> {
        ScopedBindingBuilder toProvider(Provider<? extends T> provider);

        ScopedBindingBuilder to(Class<? extends T> implementation);

        /**
         * Returns nothing, so an instance binding takes no scope; every injector gets the same
         * object.
         */
        void toInstance(T instance);
    }

    interface ScopedBindingBuilder {
        /**
         * Singleton: one instance for the app; ContextScoped: one per Context.
         */
        void inScope(Class<? extends Annotation> scope);
    }
}
