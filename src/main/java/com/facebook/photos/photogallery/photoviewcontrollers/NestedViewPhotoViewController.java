/*
 * Keeps the window, image, image view and the one photo id given at construction; show, hide and
 * bounds stay at the interface defaults.
 */
package com.facebook.photos.photogallery.photoviewcontrollers;

import android.view.Window;
import android.widget.ImageView;

import com.facebook.photos.photogallery.PhotoViewController;
import com.facebook.widget.images.UrlImage;

/**
 * The gallery opens from one image view that shows one photo.
 */
public class NestedViewPhotoViewController implements PhotoViewController {
    private final Window window;
    private final UrlImage urlImage;
    private final ImageView imageView;
    private final long photoId;

    public NestedViewPhotoViewController(Window window, UrlImage urlImage, ImageView imageView, long photoId) {
        this.window = window;
        this.urlImage = urlImage;
        this.imageView = imageView;
        this.photoId = photoId;
    }

    @Override
    public boolean showsPhoto(long id) {
        // Only the id given at construction matches: built with 42, showsPhoto(42) is true and
        // showsPhoto(43) is false.
        return id == photoId;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
