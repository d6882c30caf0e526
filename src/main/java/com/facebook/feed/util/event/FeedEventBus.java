package com.facebook.feed.util.event;

import com.facebook.content.event.FbEvent;
import com.facebook.content.event.FbEventBus;
import com.facebook.content.event.FbEventSubscriber;
import com.facebook.inject.InjectorLike;

/**
 * The feed's one bus: likes, comments and their UI updates.
 */
public class FeedEventBus extends FbEventBus<FbEventSubscriber, FbEvent> {
    private static final FeedEventBus INSTANCE = new FeedEventBus();

    public static FeedEventBus getInstance(InjectorLike injector) {
        return INSTANCE;
    }

    public static FeedEventBus a(InjectorLike injector) {
        return getInstance(injector);
    }

    public void publish(FbEvent event) {
        post(event);
    }

    public void a(FbEvent event) {
        post(event);
    }
}
