package com.facebook.photos.consumptiongallery;

import android.graphics.Point;

import com.facebook.photos.base.tagging.Tag;

/**
 * The adapters of a gallery whose photos the viewer only looks at: the like and comment bar
 * shows, there is no menu, and no change is written back.
 */
public class DefaultConsumptionAdapter implements ConsumptionDataAdapter, ConsumptionUxAdapter {
    private ConsumptionDataAdapterListener listener;

    @Override
    public void setListener(ConsumptionDataAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearListener() {
        listener = null;
    }

    public ConsumptionDataAdapterListener getListener() {
        return listener;
    }

    @Override
    public void handleObject(Object object) {
    }

    @Override
    public void onLikeClicked(long photoId, boolean liked) {
    }

    @Override
    public void onCaptionChanged(long photoId, String caption) {
    }

    @Override
    public void onTagAdded(String photoId, Tag tag) {
    }

    @Override
    public boolean canShowFeedback() {
        return true;
    }

    @Override
    public boolean canShowMenu() {
        return false;
    }

    @Override
    public void onMenuClosed() {
    }

    @Override
    public void onFeedbackClicked(long photoId, Point anchor) {
    }
}
