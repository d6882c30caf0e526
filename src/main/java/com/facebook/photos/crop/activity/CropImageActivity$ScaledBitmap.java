/*
 * Holds the downscaled copy of a photo together with its rotation, its source path and the ratio
 * between the copy's width and the original image's width. This lets rectangles chosen on the copy
 * be mapped back onto the full-size original.
 */
package com.facebook.photos.crop.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.facebook.bitmaps.BitmapScalingUtils;
import com.facebook.bitmaps.Dimension;
import com.facebook.bitmaps.RotateBitmap;

class CropImageActivity$ScaledBitmap {
    private final String path;
    private final RotateBitmap rotateBitmap;
    /**
     * Scaled width divided by original width; for example, a 1000-pixel-wide copy of a
     * 4000-pixel-wide image gives 0.25.
     */
    private final float scale;
    private final BitmapScalingUtils bitmapScalingUtils;

    public CropImageActivity$ScaledBitmap(String path, Bitmap bitmap, int rotation, BitmapScalingUtils bitmapScalingUtils) {
        this.path = path;
        this.rotateBitmap = new RotateBitmap(bitmap, rotation);
        this.bitmapScalingUtils = bitmapScalingUtils;
        Dimension dimension = BitmapScalingUtils.getImageDimensions(this.path);
        this.scale = ((float) bitmap.getWidth()) / dimension.width;
    }

    public final int getRotation() {
        return this.rotateBitmap.getRotation();
    }

    public final Bitmap getBitmap() {
        return this.rotateBitmap.getBitmap();
    }

    public final String getPath() {
        return this.path;
    }

    // Maps a rect on the scaled bitmap back to the original image's coordinates.
    public final Rect toOriginalRect(Rect rect) {
        float left = rect.left / this.scale;
        float top = rect.top / this.scale;
        float width = rect.width() / this.scale;
        float height = rect.height() / this.scale;
        return new Rect(Math.round(left), Math.round(top), Math.round(left + width), Math.round(top + height));
    }
}
