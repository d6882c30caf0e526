/*
 * Stateless helper; getInstance does not read the injector and returns a new instance on every
 * call.
 */
package com.facebook.composer.publish;

import com.facebook.inject.InjectorLike;

/**
 * Publishes what the composer wrote. The permalink is handed one; only the factory is called.
 */
public class ComposerPublishServiceHelper {
    public static ComposerPublishServiceHelper getInstance(InjectorLike injector) {
        return new ComposerPublishServiceHelper();
    }
}
