/*
 * Both callers in this package pass as the anchor the top centre of the tapped view, in window
 * coordinates.
 */
package com.facebook.photos.consumptiongallery;

import android.graphics.Point;

/**
 * What the gallery shows around a photo: the like and comment bar, the menu.
 */
public interface ConsumptionUxAdapter {
    boolean canShowFeedback();

    boolean canShowMenu();

    void onMenuClosed();

    void onFeedbackClicked(long photoId, Point anchor);
}
