/*
 * Static helpers for reduced-size decoding. A bounds-only decode gives the stored size, and
 * sampleSize picks a power-of-two subsampling against the requested bounds. The file, or a clipped
 * region of it, is decoded at that sampling, and rotateBitmap turns the result when asked.
 * BitmapStaticUtils reuses sampleSize and decodeRegion in covering mode.
 */
package com.facebook.bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decodes image files scaled down, by region and upright, and writes bitmaps to files.
 */
public class BitmapScalingUtils {
    /**
     * The clockwise rotation (0, 90, 180 or 270) that the file's EXIF orientation asks for; 0 when
     * the file has none or cannot be read.
     */
    public static int getImageRotation(String path) {
        try {
            // Only the three pure rotations map to degrees; flipped or transposed orientations and
            // a missing tag give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as unrotated instead of failing.
            return 0;
        }
    }

    /**
     * The size of the image as stored, before any EXIF rotation.
     */
    public static Dimension getImageDimensions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so no pixel memory is used; an unreadable file leaves
        // non-positive sizes, which decodeScaledBitmap checks.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Dimension(options.outWidth, options.outHeight);
    }

    /**
     * Decodes the file subsampled by a power of two, as little as needed for it to fit the bounds.
     * The longer side is fitted to the longer bound, so the order of the bounds does not matter.
     */
    public static Bitmap decodeScaledBitmap(String path, int maxWidth, int maxHeight) throws BitmapException {
        Dimension size = getImageDimensions(path);
        if (size.width <= 0 || size.height <= 0) {
            throw new BitmapException("Not an image: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Compared by stored size; the result is not turned by EXIF here.
        options.inSampleSize = sampleSize(size.width, size.height, maxWidth, maxHeight, false);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new BitmapException("Cannot decode " + path);
        }
        return bitmap;
    }

    /**
     * The power-of-two subsampling of a w x h image for bounds a x b (either order): the smallest
     * that fits them, or with atLeast the largest that still covers them.
     */
    static int sampleSize(int w, int h, int a, int b, boolean atLeast) {
        int longSide = Math.max(w, h);
        int shortSide = Math.min(w, h);
        // Bounds below 1 count as 1; with a bound of 0 the covering loop would keep doubling until
        // the int overflows.
        int longBound = Math.max(1, Math.max(a, b));
        int shortBound = Math.max(1, Math.min(a, b));
        int sample = 1;
        if (atLeast) {
            // Doubles while the next step still covers both bounds: 4000x3000 for 1000x700 goes 1,
            // 2 (2000x1500), 4 (1000x750), and stops, since 8 gives 500x375.
            while (longSide / (sample * 2) >= longBound && shortSide / (sample * 2) >= shortBound) {
                sample *= 2;
            }
        } else {
            // Doubles while either side is too big, with truncating division: 4000x3000 into
            // 1024x768 goes 1, 2 (2000x1500), then 4 (1000x750 fits).
            while (longSide / sample > longBound || shortSide / sample > shortBound) {
                sample *= 2;
            }
        }
        return sample;
    }

    public static Bitmap cropBitmap(Bitmap source, int x, int y, int width, int height) {
        return Bitmap.createBitmap(source, x, y, width, height);
    }

    /**
     * The bitmap turned clockwise by the degrees; the source itself for 0.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degrees, boolean recycleSource) {
        // Any multiple of 360, negative ones included, returns the same object without recycling
        // it.
        if (source == null || degrees % 360 == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // The identity check keeps the returned bitmap from being recycled should createBitmap
        // hand back the source.
        if (recycleSource && rotated != source) {
            source.recycle();
        }
        return rotated;
    }

    /**
     * Decodes a region of the file (in stored pixels) subsampled to fit the bounds, then turns it
     * upright by the rotation.
     */
    public static Bitmap decodeCroppedRegion(Uri uri, Rect region, int rotation, int maxWidth, int maxHeight) throws IOException {
        return decodeRegion(uri, region, rotation, maxWidth, maxHeight, false);
    }

    static Bitmap decodeRegion(Uri uri, Rect region, int rotation, int width, int height, boolean atLeast) throws IOException {
        // Only the URI's path is used, so it must name a local file.
        String path = uri.getPath();
        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path, false);
        try {
            Rect bounded = new Rect(region);
            // The copy keeps the caller's Rect unchanged; intersect clips the copy to the image
            // and returns false when the two do not overlap.
            if (!bounded.intersect(0, 0, decoder.getWidth(), decoder.getHeight())) {
                throw new IOException("Region " + region + " is outside " + path);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Sampling follows the clipped region, not the requested one.
            options.inSampleSize = sampleSize(bounded.width(), bounded.height(), width, height, atLeast);
            // The unturned region is recycled after turning; a null decode passes through as null.
            return rotateBitmap(decoder.decodeRegion(bounded, options), rotation, true);
        } finally {
            // Runs on failure too, so the decoder is always released.
            decoder.recycle();
        }
    }

    /**
     * Writes the bitmap to the file; a failed write is thrown as a BitmapIOException.
     */
    public static void saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // compress signals failure by returning false; turning that into an IOException
                // sends it down the same path as write errors.
                if (!bitmap.compress(format, quality, out)) {
                    throw new IOException("Cannot encode the bitmap");
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new BitmapIOException(file.getPath(), e);
        }
    }
}
