/*
 * Delivers future callbacks on the main thread: Futures.addCallback hands the callback to an
 * executor that posts each runnable to a Handler bound to the main looper.
 */
package com.facebook.common.executors;

import android.os.Handler;
import android.os.Looper;

import com.facebook.inject.InjectorLike;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import javax.inject.Singleton;

@Singleton
public class DefaultAndroidThreadUtil implements AndroidThreadUtil {
    /**
     * The main looper is named explicitly, so the object may be built on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            mainHandler.post(runnable);
        }
    };

    public static DefaultAndroidThreadUtil getInstance(InjectorLike injector) {
        // Builds a new object on each call and does not use the injector.
        return new DefaultAndroidThreadUtil();
    }

    @Override
    public <T> void addCallback(ListenableFuture<T> future, FutureCallback<? super T> callback) {
        Futures.addCallback(future, callback, mainExecutor);
    }
}
