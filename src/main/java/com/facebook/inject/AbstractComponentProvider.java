/*
 * FbInjectorImpl.injectComponent calls injectMembers inside workFor, so lookups made by the
 * overrides resolve through the injector of the object's Context.
 */
package com.facebook.inject;

/**
 * Base of the generated providers that fill the dependencies of an object that already exists
 * (a fragment or a view). The injector calls injectMembers; subclasses override one of the
 * entries that it leads to.
 */
public abstract class AbstractComponentProvider<T> extends AbstractInjectorLike {
    @SuppressWarnings("unchecked")
    public void injectMembers(Object instance) {
        inject(instance);
        // T is erased, so this cast checks nothing; an instance of the wrong type fails inside a
        // subclass's injectFragment override.
        injectFragment((T) instance);
    }

    public void inject(Object instance) {
    }

    public void injectFragment(T instance) {
    }
}
