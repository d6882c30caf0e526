/*
 * Empty animator; getInstance ignores the injector and returns a new instance on every call.
 */
package com.facebook.feed.photos;

import com.facebook.inject.InjectorLike;

/**
 * Animates a feed photo into its full view. The permalink is handed one; only the factory is called.
 */
public class NewsFeedPhotoAnimator {
    public static NewsFeedPhotoAnimator getInstance(InjectorLike injector) {
        return new NewsFeedPhotoAnimator();
    }
}
