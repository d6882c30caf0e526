/*
 * Starts the task on the shared pool of AsyncTask rather than the serial executor that plain
 * execute uses, so several tasks can run at once.
 */
package com.facebook.common.async;

import android.os.AsyncTask;

/**
 * Runs an AsyncTask on the thread pool, so tasks do not wait for one another.
 */
public final class AsyncTaskVersionHelper {
    private AsyncTaskVersionHelper() {
    }

    @SafeVarargs
    public static <P, R> void execute(AsyncTask<P, ?, R> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
