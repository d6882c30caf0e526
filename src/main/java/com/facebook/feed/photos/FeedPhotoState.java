/*
 * Empty state holder; getInstance returns a new instance on every call.
 */
package com.facebook.feed.photos;

/**
 * Which feed photo is opened. The permalink is handed one; only the factory is called.
 */
public class FeedPhotoState {
    public static FeedPhotoState getInstance() {
        return new FeedPhotoState();
    }
}
