/*
 * Crops the loaded photo to a given rectangle and writes the result as a JPEG at quality 100 to a
 * file path, reporting whether it succeeded. It either cuts the already scaled bitmap in memory or
 * decodes the region again from the source file. In both cases it recycles the produced bitmap
 * afterwards.
 */
package com.facebook.photos.crop.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;

import com.facebook.bitmaps.BitmapScalingUtils;
import com.facebook.common.errorreporting.FbErrorReporter;

import java.io.File;

class CropImageActivity$BitmapCropper {
    private final CropImageActivity$ScaledBitmap scaledBitmap;
    private final BitmapScalingUtils bitmapScalingUtils;
    private final FbErrorReporter errorReporter;

    public CropImageActivity$BitmapCropper(CropImageActivity$ScaledBitmap scaledBitmap, BitmapScalingUtils bitmapScalingUtils, FbErrorReporter fbErrorReporter) {
        this.scaledBitmap = scaledBitmap;
        this.bitmapScalingUtils = bitmapScalingUtils;
        this.errorReporter = fbErrorReporter;
    }

    /**
     * The rect is in the scaled bitmap's coordinates. The method returns false, after a soft error
     * report, when the crop yields null or any exception is thrown.
     */
    public final boolean cropToFile(Rect rect, String path) {
        boolean success = true;
        Bitmap bitmap = null;
        try {
            // Below API level 10, or when either side of the crop is 480 pixels or more, the
            // scaled bitmap is cut directly and then rotated. For example, a 300x200 crop on API
            // 10 or later takes the decode path below instead.
            if (Build.VERSION.SDK_INT < 10 || 480 <= rect.width() || 480 <= rect.height()) {
                bitmap = BitmapScalingUtils.cropBitmap(this.scaledBitmap.getBitmap(), rect.left, rect.top, rect.width(), rect.height());
                bitmap = BitmapScalingUtils.rotateBitmap(bitmap, this.scaledBitmap.getRotation(), true);
                if (bitmap != null) {
                    saveToFile(bitmap, path);
                } else {
                    this.errorReporter.softReport(getClass().getSimpleName(), "failed to crop photo to file");
                    success = false;
                }
                return success;
            }
            // Small crops are decoded again from the source file at full resolution.
            bitmap = BitmapScalingUtils.decodeCroppedRegion(Uri.parse(this.scaledBitmap.getPath()), this.scaledBitmap.toOriginalRect(rect), this.scaledBitmap.getRotation(), 480, 480);
            if (bitmap != null) {
                saveToFile(bitmap, path);
            } else {
                this.errorReporter.softReport(getClass().getSimpleName(), "failed to crop photo to file");
                success = false;
            }
            return success;
        } catch (Exception e) {
            this.errorReporter.softReport(getClass().getSimpleName(), "failed to crop photo to file", e);
            success = false;
            return success;
        } finally {
            // Runs after either return and after the catch, so the bitmap is recycled once it is
            // saved or once an error occurs.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    private void saveToFile(Bitmap bitmap, String path) {
        BitmapScalingUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 100, new File(path));
    }
}
