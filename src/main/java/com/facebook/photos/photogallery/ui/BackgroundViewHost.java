/*
 * Lets gallery code fetch the view that stays behind the gallery.
 */
package com.facebook.photos.photogallery.ui;

import android.view.View;

/**
 * An activity whose content view lies behind an opened gallery.
 */
public interface BackgroundViewHost {
    View getBackgroundView();
}
