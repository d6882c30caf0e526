/*
 * A one-method contract through which a module adds its bindings to a binder.
 */
package com.facebook.inject;

/**
 * A set of bindings that the application installs into the root injector at start.
 */
public interface Module {
    void configure(Binder binder);
}
