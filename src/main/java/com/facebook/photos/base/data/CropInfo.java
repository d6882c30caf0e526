/*
 * Stores a crop rectangle as eight floats, the x,y pairs of its four corners going clockwise from
 * top left.
 */
package com.facebook.photos.base.data;

/**
 * A crop as the corners of its rectangle in the displayed photo, each coordinate from 0 to 1:
 * left, top, right, top, right, bottom, left, bottom.
 */
public class CropInfo {
    private final float[] points;

    public CropInfo(float left, float top, float right, float bottom) {
        // For example, (0.1, 0.2, 0.9, 0.8) gives {0.1,0.2, 0.9,0.2, 0.9,0.8, 0.1,0.8}.
        this.points = new float[] {left, top, right, top, right, bottom, left, bottom};
    }

    public float[] getPoints() {
        // The stored array itself is returned, so a caller writing into it changes this crop.
        return points;
    }
}
