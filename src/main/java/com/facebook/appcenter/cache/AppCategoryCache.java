/*
 * Holds app center category data as one process-wide instance: a map from a category's display
 * name to its category object, built with a maximum size of 100, plus the most recent category
 * query a caller set. Callers store categories with putCategories and later resolve a display name
 * to the category's name with getCategoryName.
 */
package com.facebook.appcenter.cache;

import com.facebook.appcenter.protocol.FetchAppCategoryGraphQLInterfaces$AppCategoryQuery;
import com.facebook.appcenter.protocol.FetchAppCategoryGraphQLInterfaces$AppCategoryQuery$ApplicationCategories;
import com.facebook.common.cache.Caches;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.base.Preconditions;

import java.util.concurrent.ConcurrentMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppCategoryCache {
    private static AppCategoryCache instance;
    /**
     * With the size cap of 100, an entry put earlier may no longer be present later.
     */
    private final ConcurrentMap<String, FetchAppCategoryGraphQLInterfaces$AppCategoryQuery$ApplicationCategories> categoryCache = Caches.newBuilder().maximumSize(100).build();
    /**
     * Starts null, so getAppCategoryQuery returns null until setAppCategoryQuery is called.
     */
    private FetchAppCategoryGraphQLInterfaces$AppCategoryQuery appCategoryQuery = null;

    private static AppCategoryCache createInstance() {
        return new AppCategoryCache();
    }

    @Inject
    public AppCategoryCache() {
    }

    /**
     * Creates the instance lazily under the class lock, inside the singleton scope and an entered
     * context scope; the finally blocks exit both scopes even if creation throws, and later calls
     * return the stored instance directly.
     */
    public static AppCategoryCache getInstance(InjectorLike injectorLike) {
        synchronized (AppCategoryCache.class) {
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

    public final void setAppCategoryQuery(FetchAppCategoryGraphQLInterfaces$AppCategoryQuery appCategoryQuery) {
        this.appCategoryQuery = appCategoryQuery;
    }

    public final FetchAppCategoryGraphQLInterfaces$AppCategoryQuery getAppCategoryQuery() {
        return this.appCategoryQuery;
    }

    public final String getCategoryName(String displayName) {
        Preconditions.checkNotNull(displayName);
        FetchAppCategoryGraphQLInterfaces$AppCategoryQuery$ApplicationCategories applicationCategories = this.categoryCache.get(displayName);
        // A display name never put, or no longer cached, fails here with NullPointerException
        // instead of returning null.
        Preconditions.checkNotNull(applicationCategories);
        return applicationCategories.getName();
    }

    public final void putCategories(String displayName, FetchAppCategoryGraphQLInterfaces$AppCategoryQuery$ApplicationCategories applicationCategories) {
        Preconditions.checkNotNull(displayName);
        Preconditions.checkNotNull(applicationCategories);
        this.categoryCache.put(displayName, applicationCategories);
    }

    public final int getCategoryCount() {
        // Counts only the entries currently in the map.
        return this.categoryCache.size();
    }
}
