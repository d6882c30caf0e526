/*
 * Ties a subscriber to CommentFocusEvent by returning that class from getEventClass. The class
 * stays abstract, so concrete subclasses supply the handling.
 */
package com.facebook.feed.util.event;

import com.facebook.content.event.FbEvent;
import com.facebook.content.event.FbEventSubscriber;

/**
 * Receives the requests to focus the reply field.
 */
public abstract class UfiEvents$CommentFocusEventSubscriber extends FbEventSubscriber {
    @Override
    public Class<? extends FbEvent> getEventClass() {
        return UfiEvents.CommentFocusEvent.class;
    }
}
