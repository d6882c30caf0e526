/*
 * Keeps one future per string key and delivers each task's outcome through the AndroidThreadUtil.
 * addTask cancels whatever ran under the key before; cancel and cancelAll cancel and forget tasks.
 * All map access is synchronized, because callbacks read the map while callers change it.
 */
package com.facebook.ui.futures;

import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.common.executors.DefaultAndroidThreadUtil;
import com.facebook.inject.InjectorLike;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a screen's background tasks by key: a new task cancels the running one with its key, and
 * callbacks run on the main thread unless the task was cancelled or replaced.
 */
public class TasksManager {
    private final AndroidThreadUtil threadUtil;
    private final Map<String, ListenableFuture<?>> tasks = new HashMap<String, ListenableFuture<?>>();

    public TasksManager(AndroidThreadUtil threadUtil) {
        this.threadUtil = threadUtil;
    }

    public static TasksManager getInstance(InjectorLike injector) {
        return new TasksManager(DefaultAndroidThreadUtil.getInstance(injector));
    }

    public synchronized <T> void addTask(final String key, final ListenableFuture<T> task, final FutureCallback<? super T> callback) {
        // put returns the task it replaced. Calling addTask("load", A) and then addTask("load", B)
        // cancels A and leaves B mapped.
        ListenableFuture<?> running = tasks.put(key, task);
        if (running != null) {
            running.cancel(true);
        }
        threadUtil.addCallback(task, new FutureCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // A result counts only if its task is still the one mapped to the key, so A's late
                // result in the example is dropped.
                if (isCurrent(key, task)) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Failures are filtered by cancellation instead. A replaced or removed task was
                // cancelled, so its failure is dropped too.
                if (!task.isCancelled()) {
                    callback.onFailure(t);
                }
            }
        });
    }

    private synchronized boolean isCurrent(String key, ListenableFuture<?> task) {
        return tasks.get(key) == task;
    }

    public synchronized void cancel(String key) {
        ListenableFuture<?> task = tasks.remove(key);
        if (task != null) {
            task.cancel(true);
        }
    }

    public synchronized void cancelAll() {
        for (ListenableFuture<?> task : tasks.values()) {
            task.cancel(true);
        }
        tasks.clear();
    }
}
