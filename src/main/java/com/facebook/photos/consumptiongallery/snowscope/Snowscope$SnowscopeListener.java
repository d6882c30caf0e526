/*
 * Calls come in order: onOpening, spring updates, onSpringAtRest, then onOpened. Closing follows
 * the same pattern with onClosing and, last, onClosed.
 */
package com.facebook.photos.consumptiongallery.snowscope;

import com.facebook.springs.Spring;

/**
 * Told how a Snowscope opens and closes, and of each step of its spring.
 */
public interface Snowscope$SnowscopeListener {
    void onOpening();

    void onOpened();

    void onClosing();

    void onClosed();

    void onSpringUpdated(Spring spring);

    void onSpringAtRest(Spring spring);
}
