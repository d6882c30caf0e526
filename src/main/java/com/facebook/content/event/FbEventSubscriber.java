/*
 * Base class for bus subscribers: subclasses handle events and may narrow the class they accept.
 */
package com.facebook.content.event;

/**
 * Receives the events of one class from a bus.
 */
public abstract class FbEventSubscriber {
    public abstract void onEvent(FbEvent event);

    public Class<? extends FbEvent> getEventClass() {
        // By default accepts every FbEvent.
        return FbEvent.class;
    }
}
