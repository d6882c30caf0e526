/*
 * Empty manager; getInstance ignores the injector and returns a new instance on every call, never
 * a shared one.
 */
package com.facebook.feed.photos;

import com.facebook.inject.InjectorLike;

/**
 * Keeps the feed photo state across screens. The permalink is handed one; only the factory is called.
 */
public class FeedPhotoStateManager {
    public static FeedPhotoStateManager getInstance(InjectorLike injector) {
        return new FeedPhotoStateManager();
    }
}
