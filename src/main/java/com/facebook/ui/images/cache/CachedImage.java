/*
 * Wraps a bitmap, set once through the create factory, for storage in ImageCache.
 */
package com.facebook.ui.images.cache;

import android.graphics.Bitmap;

/**
 * An image held in the ImageCache.
 */
public final class CachedImage {
    private final Bitmap bitmap;

    private CachedImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static CachedImage create(Bitmap bitmap) {
        return new CachedImage(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
