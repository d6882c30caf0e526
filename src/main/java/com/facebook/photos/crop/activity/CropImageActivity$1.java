package com.facebook.photos.crop.activity;

import android.graphics.Rect;

import com.facebook.fbservice.service.OperationResult;
import com.facebook.photos.base.util.LegacyPhotoIdUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

class CropImageActivity$1 implements Callable {
    final Rect cropRect;
    final CropImageActivity activity;

    CropImageActivity$1(CropImageActivity cropImageActivity, Rect rect) {
        this.activity = cropImageActivity;
        this.cropRect = rect;
    }

    @Override
    public Object call() {
        return updateProfilePic();
    }

    /**
     * Issues the profile picture update when the callable runs. The photo id is converted to an
     * fbid, and the profile id is passed as its decimal string.
     */
    private ListenableFuture<OperationResult> updateProfilePic() {
        return CropImageActivity.getProfilePicUpdater(this.activity).updateProfilePic(LegacyPhotoIdUtils.getPhotoFbid(CropImageActivity.getPhotoId(this.activity)), String.valueOf(CropImageActivity.getProfileId(this.activity)), this.cropRect);
    }
}
