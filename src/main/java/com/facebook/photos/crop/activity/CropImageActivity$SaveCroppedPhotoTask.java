/*
 * Crops the photo on a background thread into a new file in the app's cache directory and returns
 * that file's path to the caller of the crop activity. A progress dialog is shown from
 * construction until the result arrives. On failure the user sees an error and the activity
 * finishes as cancelled. On success it finishes with RESULT_OK and the path in the
 * "image_crop_file_extra" extra.
 */
package com.facebook.photos.crop.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.facebook.R;
import com.facebook.fbservice.ops.DialogBasedProgressIndicator;
import com.facebook.ui.toaster.Toaster;

import java.util.UUID;

class CropImageActivity$SaveCroppedPhotoTask extends AsyncTask<Void, Void, String> {
    final CropImageActivity activity;
    private DialogBasedProgressIndicator progressIndicator;
    private CropImageActivity$BitmapCropper cropper;
    private Rect cropRect;

    /**
     * The byte argument is unused; it only lets package code reach the private constructor.
     */
    CropImageActivity$SaveCroppedPhotoTask(CropImageActivity cropImageActivity, CropImageActivity$BitmapCropper bitmapCropper, Rect rect, byte ignored) {
        this(cropImageActivity, bitmapCropper, rect);
    }

    private CropImageActivity$SaveCroppedPhotoTask(CropImageActivity cropImageActivity, CropImageActivity$BitmapCropper bitmapCropper, Rect rect) {
        this.activity = cropImageActivity;
        this.progressIndicator = new DialogBasedProgressIndicator(cropImageActivity, R.string.processing);
        this.progressIndicator.show();
        this.cropper = bitmapCropper;
        this.cropRect = rect;
    }

    @Override
    protected String doInBackground(Void[] voidArr) {
        return saveCroppedPhoto();
    }

    @Override
    protected void onPostExecute(String path) {
        onPhotoSaved(path);
    }

    private String saveCroppedPhoto() {
        // A random UUID in the name gives each save its own file, so earlier results in the cache
        // are not overwritten.
        String path = this.activity.getCacheDir().getAbsolutePath() + "/cropped_" + UUID.randomUUID().toString();
        // A null path signals the failure to onPhotoSaved.
        return !this.cropper.cropToFile(this.cropRect, path) ? null : path;
    }

    private void onPhotoSaved(String path) {
        this.progressIndicator.hide();
        if (path == null) {
            Toaster.show(this.activity, R.string.profile_pic_update_error);
            this.activity.setResult(CropImageActivity.RESULT_CANCELED);
            this.activity.finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("image_crop_file_extra", path);
        this.activity.setResult(CropImageActivity.RESULT_OK, intent);
        this.activity.finish();
    }
}
