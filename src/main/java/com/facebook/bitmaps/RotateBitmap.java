/*
 * Immutable pair that never turns or recycles the bitmap itself; whoever draws it applies
 * getRotation.
 */
package com.facebook.bitmaps;

import android.graphics.Bitmap;

/**
 * A bitmap as stored, with the clockwise rotation in degrees that shows it upright.
 */
public class RotateBitmap {
    private final Bitmap bitmap;
    private final int rotation;

    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRotation() {
        return rotation;
    }
}
