/*
 * Fixes the event class to ConsumptionPhotoEvent, so a subclass only supplies onEvent and is
 * registered for just those events.
 */
package com.facebook.photos.consumptiongallery.events;

import com.facebook.content.event.FbEvent;
import com.facebook.content.event.FbEventSubscriber;

/**
 * Receives the ConsumptionPhotoEvents.
 */
public abstract class ConsumptionPhotoEventSubscriber extends FbEventSubscriber {
    @Override
    public Class<? extends FbEvent> getEventClass() {
        return ConsumptionPhotoEvent.class;
    }
}
