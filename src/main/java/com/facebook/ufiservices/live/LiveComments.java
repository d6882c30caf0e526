/*
 * A class with no state; its factory ignores the injector and returns a new instance on each call.
 */
package com.facebook.ufiservices.live;

import com.facebook.inject.InjectorLike;

/**
 * Comments arriving while a story is open. The permalink is handed one; only the factory is called.
 */
public class LiveComments {
    public static LiveComments getInstance(InjectorLike injector) {
        return new LiveComments();
    }
}
