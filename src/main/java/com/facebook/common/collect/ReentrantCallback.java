/*
 * Callback list on a copy-on-write array, so every add or remove copies the array while running
 * iterators keep reading their snapshot.
 */
package com.facebook.common.collect;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Callbacks that may be added or removed while they are being called: iteration sees the
 * callbacks as they were when it began.
 */
public class ReentrantCallback<T> implements Iterable<T> {
    private final CopyOnWriteArrayList<T> callbacks = new CopyOnWriteArrayList<T>();

    public void add(T callback) {
        // Compared by equals; adding one that is already present does nothing.
        callbacks.addIfAbsent(callback);
    }

    public void remove(T callback) {
        callbacks.remove(callback);
    }

    @Override
    public Iterator<T> iterator() {
        return callbacks.iterator();
    }
}
