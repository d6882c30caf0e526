/*
 * Takes the feed's event bus from the injector, so every caller of getInstance gets whatever
 * instance the injector holds. publish only hands the event to the inherited post.
 */
package com.facebook.feed.util.event;

import com.facebook.content.event.FbEvent;
import com.facebook.content.event.FbEventBus;
import com.facebook.content.event.FbEventSubscriber;
import com.facebook.inject.InjectorLike;

/**
 * The feed's one bus (the application's, which FeedModule binds): likes, comments and their UI
 * updates.
 */
public class FeedEventBus extends FbEventBus<FbEventSubscriber, FbEvent> {
    public static FeedEventBus getInstance(InjectorLike injector) {
        return injector.getInstance(FeedEventBus.class);
    }

    public void publish(FbEvent event) {
        post(event);
    }
}
