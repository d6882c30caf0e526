/*
 * Lets gallery code reach the GalleryLauncher its hosting activity owns.
 */
package com.facebook.photos.photogallery;

/**
 * An activity that can open a photo gallery over its content.
 */
public interface GalleryLauncherHost {
    GalleryLauncher getGalleryLauncher();
}
