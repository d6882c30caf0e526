package com.facebook.inject;

import javax.inject.Provider;

/**
 * Base of the generated providers, which build their object with get() and ask this provider
 * itself for the dependencies. The raw Provider lets a subclass's get() return Object or T.
 */
@SuppressWarnings("rawtypes")
public abstract class AbstractProvider<T> extends AbstractInjectorLike implements Provider {
}
