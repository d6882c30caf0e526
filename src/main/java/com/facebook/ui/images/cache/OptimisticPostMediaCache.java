/*
 * Keeps one process-wide map from a story's cache id to the local Uri of its media. getInstance
 * ignores the injector and always returns the same instance, so every caller reads and writes the
 * same entries from any thread.
 */
package com.facebook.ui.images.cache;

import android.net.Uri;

import com.facebook.inject.InjectorLike;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local files of media that the viewer is posting, by the story that will show them, until
 * the server's copies arrive.
 */
public class OptimisticPostMediaCache {
    private static final OptimisticPostMediaCache INSTANCE = new OptimisticPostMediaCache();

    /**
     * ConcurrentHashMap rejects null keys and values, so put needs a non-null id and Uri, and
     * remove needs a non-null id. get checks for a null id itself and returns null.
     */
    private final Map<String, Uri> localMedia = new ConcurrentHashMap<String, Uri>();

    public static OptimisticPostMediaCache getInstance(InjectorLike injector) {
        return INSTANCE;
    }

    public void put(String storyCacheId, Uri localUri) {
        localMedia.put(storyCacheId, localUri);
    }

    public Uri get(String storyCacheId) {
        return storyCacheId == null ? null : localMedia.get(storyCacheId);
    }

    public void remove(String storyCacheId) {
        localMedia.remove(storyCacheId);
    }
}
