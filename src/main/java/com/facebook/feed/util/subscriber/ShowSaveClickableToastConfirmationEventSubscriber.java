/*
 * Each getInstance call returns a new, stateless instance, and the injector argument is never
 * read. The class declares nothing else.
 */
package com.facebook.feed.util.subscriber;

import com.facebook.inject.InjectorLike;

/**
 * Confirms a save with a toast. The permalink is handed one; only the factory is called.
 */
public class ShowSaveClickableToastConfirmationEventSubscriber {
    public static ShowSaveClickableToastConfirmationEventSubscriber getInstance(InjectorLike injector) {
        return new ShowSaveClickableToastConfirmationEventSubscriber();
    }
}
