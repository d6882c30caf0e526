package com.facebook.photos.crop.activity;

import com.facebook.R;
import com.facebook.fbservice.ops.OperationResultFutureCallback;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.ipc.profile.IProfilePicUpdateListener;
import com.facebook.katana.activity.media.ProfilePicUpdateListener;
import com.facebook.ui.toaster.Toaster;

/**
 * Ends the activity once the profile picture update settles: RESULT_OK (-1) on success,
 * RESULT_CANCELED (0) on a service exception.
 */
class CropImageActivity$2 extends OperationResultFutureCallback {
    final CropImageActivity activity;

    CropImageActivity$2(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    protected final void onSuccessfulResult(Object obj) {
        handleSuccess();
    }

    /**
     * The completion handler runs on failure too, so it is called exactly once whichever way the
     * operation ends.
     */
    protected final void onServiceException(ServiceException serviceException) {
        CropImageActivity.getCompletionHandler(this.activity).onComplete();
        Toaster.a(this.activity, R.string.profile_pic_update_error);
        this.activity.setResult(0);
        this.activity.finish();
    }

    /**
     * Profile picture listeners are notified before the completion handler runs and before the
     * activity finishes.
     */
    private void handleSuccess() {
        ((IProfilePicUpdateListener) ProfilePicUpdateListener.getInstance(this.activity.getInjector())).onProfilePicUpdated(this.activity.getApplicationContext());
        CropImageActivity.getCompletionHandler(this.activity).onComplete();
        Toaster.a(this.activity, R.string.profile_pic_update_success);
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
