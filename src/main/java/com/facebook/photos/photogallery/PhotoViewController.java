/*
 * The defaults let an implementation override only what it needs; every method is a no-op or
 * returns null unless it is overridden.
 */
package com.facebook.photos.photogallery;

import android.graphics.Rect;

/**
 * Ties the gallery to the view it opens from: the photo that view shows and the window it lies in.
 * The gallery hides a photo's view while it shows that photo; by default nothing is hidden.
 */
public interface PhotoViewController {
    /**
     * Whether the view that the gallery opens from shows the photo with the id; by default whether
     * it has bounds for it.
     */
    default boolean showsPhoto(long photoId) {
        // Asks for the bounds at position 0, so an implementation that overrides neither method
        // reports that no photo is shown.
        return getViewBounds(0, photoId) != null;
    }

    /** The photo's view in the window, or null. */
    default Rect getViewBounds(int photoPosition, long photoId) {
        return null;
    }

    default void show(int photoPosition, long photoId) {
    }

    default void hide(int photoPosition, long photoId) {
    }
}
