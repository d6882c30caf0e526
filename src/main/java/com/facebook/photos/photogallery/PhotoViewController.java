package com.facebook.photos.photogallery;

/**
 * Ties the gallery to the view it opens from: the photo that view shows and the window it lies in.
 */
public interface PhotoViewController {
    /**
     * Whether the view that the gallery opens from shows the photo with the id.
     */
    boolean showsPhoto(long photoId);
}
