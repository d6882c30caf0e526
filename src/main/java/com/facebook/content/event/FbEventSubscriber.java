package com.facebook.content.event;

/**
 * Receives the events of one class (and its subclasses) from an event bus.
 */
public abstract class FbEventSubscriber {
    public abstract void onEvent(FbEvent event);

    public Class<? extends FbEvent> getEventClass() {
        return FbEvent.class;
    }
}
