/*
 * Holds one detected face: its id, its box as fractions of the upright photo, and the suggested
 * user ids. All are kept as handed in.
 */
package com.facebook.photos.base.tagging;

import android.graphics.RectF;

import java.util.List;

/**
 * A face found in a photo: its id, its box as fractions of the upright photo's width and height,
 * and the ids of the people the server suggests for it.
 */
public class FaceBox {
    private final String id;
    /**
     * Fractions mean (0.5, 0.5) is the photo's centre whatever its pixel size. The RectF itself is
     * shared, not copied.
     */
    private final RectF box;
    private final List<Long> suggestedUserIds;

    public FaceBox(String id, RectF box, List<Long> suggestedUserIds) {
        this.id = id;
        this.box = box;
        this.suggestedUserIds = suggestedUserIds;
    }

    public String getId() {
        return id;
    }

    public RectF getBox() {
        return box;
    }

    /**
     * The list passed in is returned as is, so changes to it are seen here.
     */
    public List<Long> getSuggestedUserIds() {
        return suggestedUserIds;
    }
}
