package com.facebook.inject;

import com.facebook.common.fragmentfactory.IFragmentFactory;
import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationType;

import javax.inject.Provider;

public interface Binder {
    <T> BindingBuilder<T> bind(Class<T> type);

    /**
     * Routes operations of the given type to the handler class, which the injector builds.
     */
    void registerHandler(OperationType type, Class<? extends BlueServiceHandler> handlerClass);

    /**
     * Lets the fragment host show fragments of the factory's type.
     */
    void registerFragmentFactory(IFragmentFactory factory);

    interface BindingBuilder<T> {
        void toProvider(Provider<? extends T> provider);

        void to(Class<? extends T> implementation);

        void toInstance(T instance);
    }
}
