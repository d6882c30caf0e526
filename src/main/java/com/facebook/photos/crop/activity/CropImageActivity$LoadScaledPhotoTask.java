/*
 * Loads the photo at a path in the background, scaled to the screen, and hands it to the crop
 * activity. Building the task reads the image's rotation and shows a loading dialog;
 * doInBackground then decodes the bitmap. onPostExecute hides the dialog and either closes the
 * activity as cancelled or installs the scaled bitmap, the crop view image and, when the activity
 * asks for one, a cropper. Unless the activity keeps it, the source file is deleted after loading.
 */
package com.facebook.photos.crop.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.R;
import com.facebook.bitmaps.BitmapException;
import com.facebook.bitmaps.BitmapScalingUtils;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.debug.log.BLog;
import com.facebook.fbservice.ops.DialogBasedProgressIndicator;
import com.facebook.inject.FbInjector;
import com.facebook.ui.toaster.Toaster;

import java.io.File;

class CropImageActivity$LoadScaledPhotoTask extends AsyncTask<Void, Void, Bitmap> {
    final CropImageActivity activity;
    private DialogBasedProgressIndicator progressIndicator;
    /**
     * Path of the source image; it is passed into the scaled bitmap so crops can decode regions
     * from it.
     */
    private String path;
    /**
     * Stays 0 unless the image reports a positive rotation, so a zero or negative value from
     * getImageRotation leaves the image unrotated.
     */
    private int rotation;

    /**
     * The byte argument is unused; it only exposes the private constructor to package code.
     */
    CropImageActivity$LoadScaledPhotoTask(CropImageActivity cropImageActivity, String path, byte ignored) {
        this(cropImageActivity, path);
    }

    private CropImageActivity$LoadScaledPhotoTask(CropImageActivity cropImageActivity, String path) {
        this.activity = cropImageActivity;
        this.path = path;
        CropImageActivity.getBitmapScalingUtils(cropImageActivity);
        int imageRotation = BitmapScalingUtils.getImageRotation(this.path);
        if (imageRotation > 0) {
            this.rotation = imageRotation;
        }
        this.progressIndicator = new DialogBasedProgressIndicator(cropImageActivity, R.string.generic_loading);
        // The dialog appears as soon as the task is built, before execute is called, and is hidden
        // only in onBitmapLoaded.
        this.progressIndicator.show();
    }

    @Override
    protected Bitmap doInBackground(Void[] voidArr) {
        return loadBitmap();
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onBitmapLoaded(bitmap);
    }

    private Bitmap loadBitmap() {
        Display defaultDisplay = this.activity.getInjector().getInstance(WindowManager.class).getDefaultDisplay();
        try {
            CropImageActivity.getBitmapScalingUtils(this.activity);
            // The display's width and height are passed in opposite order when the image is
            // sideways, so the two bounds swap with the image's orientation. A decode failure is
            // logged and yields null, which onBitmapLoaded treats as an error.
            return BitmapScalingUtils.decodeScaledBitmap(this.path, isRotatedSideways() ? defaultDisplay.getWidth() : defaultDisplay.getHeight(), isRotatedSideways() ? defaultDisplay.getHeight() : defaultDisplay.getWidth());
        } catch (BitmapException e) {
            BLog.e(CropImageActivity.getLogTag(), "cannot decode file=" + this.path, e);
            return null;
        }
    }

    // True when the image is rotated by 90 or 270 degrees.
    private boolean isRotatedSideways() {
        // For example, 90 % 180 is 90, so the image counts as sideways; 180 % 180 is 0, so it does
        // not.
        return this.rotation % 180 != 0;
    }

    private void onBitmapLoaded(Bitmap bitmap) {
        this.progressIndicator.hide();
        // A null bitmap means decoding failed: the user is told and the activity ends with
        // RESULT_CANCELED, skipping the setup below.
        if (bitmap == null) {
            Toaster.show(this.activity, R.string.profile_pic_load_error);
            this.activity.setResult(CropImageActivity.RESULT_CANCELED);
            this.activity.finish();
            return;
        }
        CropImageActivity.setScaledBitmap(this.activity, new CropImageActivity$ScaledBitmap(this.path, bitmap, this.rotation, CropImageActivity.getBitmapScalingUtils(this.activity)));
        CropImageActivity.getCropImageView(this.activity).setImage(new BitmapDrawable(this.activity.getResources(), CropImageActivity.getScaledBitmap(this.activity).getBitmap()), CropImageActivity.getScaledBitmap(this.activity).getRotation());
        // The cropper reuses the scaled bitmap just stored, so it has to be built after
        // setScaledBitmap.
        if (CropImageActivity.needsCropper(this.activity)) {
            CropImageActivity.setBitmapCropper(this.activity, new CropImageActivity$BitmapCropper(CropImageActivity.getScaledBitmap(this.activity), CropImageActivity.getBitmapScalingUtils(this.activity), FbInjector.get(this.activity).getInstance(FbErrorReporter.class)));
        }
        // The file is deleted only after the bitmap is in memory, and only when the activity does
        // not ask to keep it.
        if (!CropImageActivity.keepSourceFile(this.activity)) {
            new File(this.path).delete();
        }
        Toast.makeText(this.activity, R.string.crop_picture_hint, Toast.LENGTH_LONG).show();
    }
}
