/*
 * A one-method contract for a value that is built on demand and then kept.
 */
package com.facebook.inject;

/**
 * An object built the first time it is asked for, and the same one after that.
 */
public interface Lazy<T> {
    T get();
}
