/*
 * Injection provider that builds a new adapter factory from the injector's row types on every get.
 */
package com.facebook.feed.ui;

import com.facebook.feed.model.FeedBaseRowTypes;
import com.facebook.inject.AbstractProvider;

public class FeedAdapterFactoryImplAutoProvider extends AbstractProvider<FeedAdapterFactoryImpl> {
    @Override
    public Object get() {
        return new FeedAdapterFactoryImpl(getInstance(FeedBaseRowTypes.class));
    }
}
