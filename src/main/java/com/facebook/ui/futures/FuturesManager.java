/*
 * Tracks future-and-callback holders and cancels all of them on request. getInstance hands out a
 * new manager on each call, so each owner holds its own.
 */
package com.facebook.ui.futures;

import com.facebook.common.futures.FutureAndCallbackHolder;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * Holds the futures that screens wait on until they finish, so that leaving can cancel them all.
 */
public class FuturesManager {
    /**
     * Copy-on-write, so loops run over a snapshot and removing during them does not throw.
     */
    private final List<FutureAndCallbackHolder<?>> pending = new CopyOnWriteArrayList<FutureAndCallbackHolder<?>>();

    public static FuturesManager getInstance() {
        return new FuturesManager();
    }

    public void add(FutureAndCallbackHolder<?> holder) {
        pending.add(holder);
    }

    public void remove(Future<?> future) {
        for (FutureAndCallbackHolder<?> holder : pending) {
            // Matched by identity; every holder of that future is removed.
            if (holder.future == future) {
                pending.remove(holder);
            }
        }
    }

    public void cancelAll() {
        for (Iterator<FutureAndCallbackHolder<?>> it = pending.iterator(); it.hasNext(); ) {
            // cancel(true) also interrupts a task that is running.
            it.next().future.cancel(true);
        }
        pending.clear();
    }
}
