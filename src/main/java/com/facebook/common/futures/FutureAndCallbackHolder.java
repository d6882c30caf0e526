/*
 * Immutable pair of a future and a callback that accepts T or a supertype; holding them does not
 * attach the callback, which the caller still has to register.
 */
package com.facebook.common.futures;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * A pending future with the callback that waits for it.
 */
public final class FutureAndCallbackHolder<T> {
    public final ListenableFuture<T> future;
    public final FutureCallback<? super T> callback;

    private FutureAndCallbackHolder(ListenableFuture<T> future, FutureCallback<? super T> callback) {
        this.future = future;
        this.callback = callback;
    }

    /**
     * Factory method so that T is inferred from the future.
     */
    public static <T> FutureAndCallbackHolder<T> of(ListenableFuture<T> future, FutureCallback<? super T> callback) {
        return new FutureAndCallbackHolder<T>(future, callback);
    }
}
