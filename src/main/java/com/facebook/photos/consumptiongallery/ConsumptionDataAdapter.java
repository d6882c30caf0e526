/*
 * The gallery calls these methods for likes, caption edits and new tags. An implementation reports
 * changed photos back through the listener set with setListener.
 */
package com.facebook.photos.consumptiongallery;

import com.facebook.photos.base.tagging.Tag;

/**
 * What the gallery asks of the data behind its photos: their likes, captions and tags.
 */
public interface ConsumptionDataAdapter {
    /**
     * One listener at a time. Setting a new one replaces the old.
     */
    void setListener(ConsumptionDataAdapterListener listener);

    /**
     * After this, changes to photos are no longer reported.
     */
    void clearListener();

    void handleObject(Object object);

    void onLikeClicked(long photoId, boolean liked);

    void onCaptionChanged(long photoId, String caption);

    /**
     * Unlike the other methods, this one takes the photo id as a String.
     */
    void onTagAdded(String photoId, Tag tag);

    /**
     * Told when the data of a photo changed, so the gallery shows it anew.
     */
    interface ConsumptionDataAdapterListener {
        void onPhotoChanged(long photoId);
    }
}
