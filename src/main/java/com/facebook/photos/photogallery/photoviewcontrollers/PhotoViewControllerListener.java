/*
 * A single callback without arguments, for whatever observes a controller's notifications.
 */
package com.facebook.photos.photogallery.photoviewcontrollers;

/**
 * Told when a photo view controller is notified.
 */
public interface PhotoViewControllerListener {
    void onNotify();
}
