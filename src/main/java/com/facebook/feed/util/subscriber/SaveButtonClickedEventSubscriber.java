/*
 * getInstance builds a new instance on every call without using the injector. The class has no
 * fields or other methods.
 */
package com.facebook.feed.util.subscriber;

import com.facebook.inject.InjectorLike;

/**
 * Saves what a save button names. The permalink is handed one; only the factory is called.
 */
public class SaveButtonClickedEventSubscriber {
    public static SaveButtonClickedEventSubscriber getInstance(InjectorLike injector) {
        return new SaveButtonClickedEventSubscriber();
    }
}
