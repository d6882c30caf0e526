/*
 * Makes no pool: it looks up the ExecutorService bound under DefaultExecutorService, which
 * CoreModule sets to its shared background pool.
 */
package com.facebook.common.executors;

import com.facebook.inject.InjectorLike;

import java.util.concurrent.ExecutorService;

/**
 * The app's pool for background work.
 */
public final class FbThreadPoolExecutor {
    private FbThreadPoolExecutor() {
    }

    public static ExecutorService getInstance(InjectorLike injector) {
        return injector.getInstance(ExecutorService.class, DefaultExecutorService.class);
    }
}
