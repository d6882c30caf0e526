/*
 * Keeps one process-wide cache of detailed app models keyed by app id. Entries expire 300 seconds
 * after they are written and the cache is built with a maximum size of 100; putDetail stores a
 * model, getDetail reads it and removeDetail drops it.
 */
package com.facebook.appcenter.cache;

import com.facebook.appcenter.protocol.FetchAppDetailGraphQLModels$DetailedApplicationModel;
import com.facebook.common.cache.Caches;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.base.Preconditions;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@ThreadSafe
public class AppDetailCache {
    private static AppDetailCache instance;
    private final ConcurrentMap<String, FetchAppDetailGraphQLModels$DetailedApplicationModel> detailCache = Caches.newBuilder().expireAfterWrite(300L, TimeUnit.SECONDS).maximumSize(100).build();

    private static AppDetailCache createInstance() {
        return new AppDetailCache();
    }

    /**
     * Same lazy creation as AppCategoryCache: one instance made under the class lock inside the
     * singleton and context scopes, both exited in finally blocks.
     */
    public static AppDetailCache getInstance(InjectorLike injectorLike) {
        synchronized (AppDetailCache.class) {
            if (instance == null) {
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.enterScope(Singleton.class);
                try {
                    ContextScope contextScope = injectorLike.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        injectorLike.getApplicationInjector();
                        instance = createInstance();
                    } finally {
                        contextScope.exit();
                    }
                } finally {
                    scopeStack.exitScope(Singleton.class);
                }
            }
        }
        return instance;
    }

    @Inject
    public AppDetailCache() {
    }

    public final FetchAppDetailGraphQLModels$DetailedApplicationModel getDetail(String appId) {
        Preconditions.checkNotNull(appId);
        // Returns null when the id was never put, was removed, or its entry has expired.
        return this.detailCache.get(appId);
    }

    public final void putDetail(FetchAppDetailGraphQLModels$DetailedApplicationModel detailedApplicationModel) {
        Preconditions.checkNotNull(detailedApplicationModel);
        Preconditions.checkNotNull(detailedApplicationModel.getId());
        // The model's own id is the key, so a second model with the same id replaces the first.
        this.detailCache.put(detailedApplicationModel.getId(), detailedApplicationModel);
    }

    public final void removeDetail(String appId) {
        // Afterwards getDetail for this id returns null until a new model is put.
        this.detailCache.remove(appId);
    }
}
