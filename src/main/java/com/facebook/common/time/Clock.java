/*
 * Declares a single now() reading of wall-clock time in milliseconds.
 */
package com.facebook.common.time;

/**
 * Wall-clock time in milliseconds.
 */
public interface Clock {
    long now();
}
