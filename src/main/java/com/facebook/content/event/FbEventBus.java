/*
 * Keeps a list of subscribers. On post, it calls each subscriber whose event class the event is an
 * instance of, in registration order.
 */
package com.facebook.content.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each posted event, on the posting thread, to the subscribers of its class.
 */
public abstract class FbEventBus<S extends FbEventSubscriber, E extends FbEvent> {
    /**
     * Copy-on-write lets subscribers register or unregister while a post iterates; the loop sees
     * the list as it was when it began.
     */
    private final List<S> subscribers = new CopyOnWriteArrayList<S>();

    public void register(S subscriber) {
        // Duplicates are allowed, so registering twice delivers each event twice.
        subscribers.add(subscriber);
    }

    public void unregister(S subscriber) {
        // Removes one occurrence only.
        subscribers.remove(subscriber);
    }

    public void post(E event) {
        for (S subscriber : subscribers) {
            // isInstance matches subclasses too, and the default FbEvent class matches every
            // event.
            if (subscriber.getEventClass().isInstance(event)) {
                subscriber.onEvent(event);
            }
        }
    }
}
