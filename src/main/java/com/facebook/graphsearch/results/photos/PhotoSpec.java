/*
 * PhotoResultsLayoutUtil builds one for each photo of a row. The bounds are relative to the row,
 * with top 0 and the row's height, and the image params target the same width and height.
 */
package com.facebook.graphsearch.results.photos;

import android.graphics.Rect;

import com.facebook.ui.images.fetch.FetchImageParams;

/**
 * A photo of a results row: its id, its bounds in the row and the image shown there.
 */
public class PhotoSpec {
    private final long photoId;
    private final Rect bounds;
    private final FetchImageParams imageParams;

    PhotoSpec(long photoId, Rect bounds, FetchImageParams imageParams) {
        this.photoId = photoId;
        this.bounds = bounds;
        this.imageParams = imageParams;
    }

    public long getPhotoId() {
        return photoId;
    }

    public Rect getBounds() {
        return bounds;
    }

    public FetchImageParams getImageParams() {
        return imageParams;
    }
}
