/*
 * Keeps images in memory by string key, evicting the least recently used.
 */
package com.facebook.ui.images.cache;

import android.util.LruCache;

import javax.inject.Singleton;

/**
 * The app's images in memory, by the cache key of the FetchImageParams they were fetched with.
 */
@Singleton
public class ImageCache {
    /**
     * This LruCache counts each entry as 1, so at most 64 images are kept.
     */
    private final LruCache<String, CachedImage> images = new LruCache<String, CachedImage>(64);

    public boolean contains(String key) {
        // contains goes through get, so asking also marks the entry as recently used.
        return images.get(key) != null;
    }

    public CachedImage get(String key) {
        return images.get(key);
    }

    public void put(String key, CachedImage image) {
        images.put(key, image);
    }
}
