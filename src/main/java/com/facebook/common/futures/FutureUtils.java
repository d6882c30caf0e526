/*
 * Blocks the calling thread until the future finishes; cancellation surfaces as
 * CancellationException and an Error cause as ExecutionError.
 */
package com.facebook.common.futures;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Future;

public final class FutureUtils {
    private FutureUtils() {
    }

    /**
     * Waits for the future's value; a failure is thrown as an UncheckedExecutionException.
     */
    public static <T> T getUnchecked(Future<T> future) {
        return Futures.getUnchecked(future);
    }
}
