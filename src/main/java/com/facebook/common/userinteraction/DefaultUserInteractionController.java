/*
 * One flag, guarded by the instance monitor, is shared by all callers. setUserInteracting writes
 * it and wakes waiters, and waitForUserInteractionToFinish sleeps on the monitor until the flag
 * clears or the deadline passes.
 */
package com.facebook.common.userinteraction;

import com.facebook.inject.InjectorLike;

/**
 * One for the app: lists report their scroll state to it, background work waits on it.
 */
public class DefaultUserInteractionController implements UserInteractionController {
    private static final DefaultUserInteractionController INSTANCE = new DefaultUserInteractionController();

    private boolean interacting;

    public static DefaultUserInteractionController getInstance(InjectorLike injector) {
        return INSTANCE;
    }

    @Override
    public synchronized void setUserInteracting(boolean interacting) {
        this.interacting = interacting;
        // Wakes every waiter so each rechecks the flag; if it is still true they go back to
        // waiting.
        notifyAll();
    }

    @Override
    public synchronized void waitForUserInteractionToFinish(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // The loop rechecks after every wakeup, spurious ones included; a zero or negative timeout
        // returns at once.
        while (interacting && System.currentTimeMillis() < end) {
            // At least 1, because wait(0) would block with no limit; a remaining time of 0 still
            // waits only 1 ms.
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
    }
}
