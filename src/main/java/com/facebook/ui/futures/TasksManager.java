package com.facebook.ui.futures;

import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.inject.InjectorLike;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import javax.inject.Inject;

/**
 * Runs background tasks by key: a new task under a key cancels the one still running under it, and
 * only the latest task's callback runs, on the main thread.
 */
public class TasksManager {
    private final AndroidThreadUtil threadUtil;
    private final Map<String, ListenableFuture<?>> running = new HashMap<String, ListenableFuture<?>>();

    @Inject
    public TasksManager(AndroidThreadUtil threadUtil) {
        this.threadUtil = threadUtil;
    }

    public static TasksManager getInstance(InjectorLike injector) {
        return new TasksManager(injector.getInstance(AndroidThreadUtil.class));
    }

    public synchronized <T> void startTask(final String key, final ListenableFuture<T> future,
            final FutureCallback<? super T> callback) {
        cancel(key);
        running.put(key, future);
        threadUtil.addCallback(future, new FutureCallback<T>() {
            @Override
            public void onSuccess(T result) {
                if (finish(key, future)) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (finish(key, future) && !(t instanceof CancellationException)) {
                    callback.onFailure(t);
                }
            }
        });
    }

    public synchronized boolean isRunning(String key) {
        return running.containsKey(key);
    }

    public synchronized void cancel(String key) {
        ListenableFuture<?> previous = running.remove(key);
        if (previous != null) {
            previous.cancel(true);
        }
    }

    public synchronized void cancelAll() {
        for (ListenableFuture<?> future : running.values()) {
            future.cancel(true);
        }
        running.clear();
    }

    private synchronized boolean finish(String key, ListenableFuture<?> future) {
        if (running.get(key) != future) {
            return false;
        }
        running.remove(key);
        return true;
    }
}
