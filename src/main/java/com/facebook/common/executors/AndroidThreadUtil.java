/*
 * Interface for delivering a future's outcome on the Android main thread; DefaultAndroidThreadUtil
 * posts the callback through a main-looper Handler.
 */
package com.facebook.common.executors;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

public interface AndroidThreadUtil {
    /**
     * Runs the callback on the main thread once the future completes.
     */
    <T> void addCallback(ListenableFuture<T> future, FutureCallback<? super T> callback);
}
