/*
 * getInstance ignores the injector and returns a fresh instance on every call. The class holds no
 * state and defines no other members.
 */
package com.facebook.feed.util.subscriber;

import com.facebook.inject.InjectorLike;

/**
 * Opens the saved places. The permalink is handed one; only the factory is called.
 */
public class OpenSavedPlacesClickedEventSubscriber {
    public static OpenSavedPlacesClickedEventSubscriber getInstance(InjectorLike injector) {
        return new OpenSavedPlacesClickedEventSubscriber();
    }
}
