/*
 * Keeps a per-thread counter that enter raises and exit lowers, so each enter needs a matching
 * exit on the same thread.
 */
package com.facebook.inject;

import javax.inject.Singleton;

/**
 * Marks, per thread, that an object is being built for a Context. Only the depth is kept.
 */
@Singleton
public class ContextScope {
    private final ThreadLocal<int[]> depth = new ThreadLocal<int[]>() {
        @Override
        protected int[] initialValue() {
            // A one-element array lets enter and exit change the count in place without calling
            // set.
            return new int[1];
        }
    };

    public void enter() {
        depth.get()[0]++;
    }

    public void exit() {
        depth.get()[0]--;
    }
}
