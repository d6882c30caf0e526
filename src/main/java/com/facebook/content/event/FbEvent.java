package com.facebook.content.event;

/**
 * An event that an event bus hands to its subscribers.
 */
public interface FbEvent {
}
