package com.facebook.content.event;

/**
 * Something that happened, posted on an event bus.
 */
public interface FbEvent {
}
