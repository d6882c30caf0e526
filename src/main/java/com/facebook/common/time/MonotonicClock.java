/*
 * Declares a single now() reading in milliseconds; TimeModule backs it with the time since boot.
 */
package com.facebook.common.time;

/**
 * Milliseconds since boot; never goes back.
 */
public interface MonotonicClock {
    long now();
}
