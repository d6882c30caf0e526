/*
 * A process-wide map from album key to the last page index. getInstance ignores its injector and
 * always returns one static instance, so every caller shares the same entries.
 */
package com.facebook.feed.photos;

import com.facebook.inject.InjectorLike;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page each album attachment was left at, so a rebound album opens there again.
 */
public class AlbumIndexCache {
    private static final AlbumIndexCache INSTANCE = new AlbumIndexCache();

    private final Map<String, Integer> indexes = new ConcurrentHashMap<String, Integer>();

    public static AlbumIndexCache getInstance(InjectorLike injector) {
        return INSTANCE;
    }

    public int get(String albumKey) {
        Integer index = albumKey == null ? null : indexes.get(albumKey);
        // A null key and an unknown key both give page 0.
        return index == null ? 0 : index;
    }

    public void put(String albumKey, int index) {
        // Null keys are dropped, because ConcurrentHashMap rejects them.
        if (albumKey != null) {
            indexes.put(albumKey, index);
        }
    }
}
