/*
 * Covering-mode decoders: they share the sampling and region code of BitmapScalingUtils but pick
 * the largest power-of-two subsampling whose result is still at least the requested size.
 */
package com.facebook.bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;

/**
 * Decodes image files at no less than a wanted size.
 */
public class BitmapStaticUtils {
    private BitmapStaticUtils() {
    }

    /**
     * The whole image, upright by its EXIF rotation, subsampled as far as it still covers the
     * minimum size; null when the file is no image.
     */
    public static Bitmap decodeBitmap(String path, int minWidth, int minHeight) {
        // No size check: for a non-image the sampling stays 1, decodeFile returns null and
        // rotateBitmap passes the null through.
        Dimension size = getImageDimension(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = BitmapScalingUtils.sampleSize(size.width, size.height, minWidth, minHeight, true);
        // The file is decoded as stored and then turned by its EXIF rotation, recycling the
        // unturned bitmap.
        return BitmapScalingUtils.rotateBitmap(BitmapFactory.decodeFile(path, options), BitmapScalingUtils.getImageRotation(path), true);
    }

    public static Dimension getImageDimension(String path) {
        return BitmapScalingUtils.getImageDimensions(path);
    }

    /**
     * A region of the image in stored pixels, subsampled as far as it still covers the minimum
     * size, then turned by the rotation.
     */
    public static Bitmap decodeCroppedBitmap(Uri uri, Rect region, int rotation, int minWidth, int minHeight) throws IOException {
        return BitmapScalingUtils.decodeRegion(uri, region, rotation, minWidth, minHeight, true);
    }
}
