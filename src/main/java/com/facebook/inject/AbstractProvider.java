package com.facebook.inject;

import javax.inject.Provider;

/**
 * Base of the generated providers, which build their object with get() or provide() and ask this
 * provider itself for the dependencies. The raw Provider lets a subclass return Object or T.
 */
@SuppressWarnings("rawtypes")
public abstract class AbstractProvider<T> extends AbstractInjectorLike implements Provider {
    @Override
    public Object get() {
        return provide();
    }

    public Object provide() {
        throw new UnsupportedOperationException(getClass().getName() + " overrides neither get() nor provide()");
    }
}
