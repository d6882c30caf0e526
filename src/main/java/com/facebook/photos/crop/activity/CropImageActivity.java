/*
 * Starts loading the photo at EXTRA_IMAGE_PATH with a task that is handed the activity, and shows
 * the crop box through a CropImageView. Static accessors give code outside the activity's own
 * methods its private fields, including setScaledBitmap and setBitmapCropper. onDone picks the
 * path from what is set: with a cropper it starts SaveCroppedPhotoTask. Otherwise it shows a
 * progress dialog, starts the profile picture update and finishes with a result code once the
 * future settles. Cancel finishes at once with RESULT_CANCELED.
 */
package com.facebook.photos.crop.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.facebook.R;
import com.facebook.base.activity.FbFragmentActivity;
import com.facebook.bitmaps.BitmapScalingUtils;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.fbservice.ops.DialogBasedProgressIndicator;
import com.facebook.fbservice.ops.OperationResultFutureCallback;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.katana.activity.media.ProfilePicUpdateListener;
import com.facebook.photos.base.util.LegacyPhotoIdUtils;
import com.facebook.photos.crop.ProfilePicUpdater;
import com.facebook.photos.crop.widget.CropImageView;
import com.facebook.ui.toaster.Toaster;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

/**
 * Crops a photo file, in one of two modes. Without a photo id it writes the crop to a new file and
 * returns its path in "image_crop_file_extra"; the source file is kept. With the photo id of the
 * file's photo on the server (and the profile id) it makes that photo, so cropped, the profile's
 * picture; the source file, a copy made for this, is deleted once loaded unless asked to keep it.
 */
public class CropImageActivity extends FbFragmentActivity {
    public static final String EXTRA_IMAGE_PATH = "image_path";
    /**
     * A string photo id; its presence selects profile picture mode, and LegacyPhotoIdUtils turns
     * it into the fbid sent to the server.
     */
    public static final String EXTRA_PHOTO_ID = "photo_id";
    /**
     * Read as a long with default 0, so a missing extra sends the profile id "0".
     */
    public static final String EXTRA_PROFILE_ID = "profile_id";
    /**
     * Only consulted in profile picture mode; cropping to a file keeps the source regardless.
     */
    public static final String EXTRA_KEEP_SOURCE_FILE = "keep_source_file";

    /**
     * Told once the profile picture update has settled, either way.
     */
    interface CompletionHandler {
        void onComplete();
    }

    private BitmapScalingUtils bitmapScalingUtils;
    private ProfilePicUpdater profilePicUpdater;
    /**
     * Set in onDone before the update starts, and read back by the future callbacks through
     * getCompletionHandler to hide the progress dialog.
     */
    private CompletionHandler completionHandler;
    private CropImageView cropImageView;
    /**
     * Stays null until setScaledBitmap gives it a value; until then Done is ignored.
     */
    private CropImageActivity$ScaledBitmap scaledBitmap;
    /**
     * Set through setBitmapCropper; when it is non-null, Done writes the crop to a file instead of
     * updating the profile picture.
     */
    private CropImageActivity$BitmapCropper bitmapCropper;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        bitmapScalingUtils = getInjector().getInstance(BitmapScalingUtils.class);
        profilePicUpdater = getInjector().getInstance(ProfilePicUpdater.class);
        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDone();
            }
        });
        // The load starts last, after the view and the injected helpers are assigned, since the
        // task receives the activity itself.
        new CropImageActivity$LoadScaledPhotoTask(this, getIntent().getStringExtra(EXTRA_IMAGE_PATH), (byte) 0).execute();
    }

    private void onDone() {
        // A Done tap before the photo has loaded does nothing and leaves the activity open.
        if (scaledBitmap == null) {
            return;
        }
        // The crop box in the pixels of the image the view was given.
        Rect crop = cropImageView.getCropRect();
        if (bitmapCropper != null) {
            new CropImageActivity$SaveCroppedPhotoTask(this, bitmapCropper, crop, (byte) 0).execute();
            return;
        }
        final DialogBasedProgressIndicator progressIndicator = new DialogBasedProgressIndicator(this, R.string.processing);
        progressIndicator.show();
        completionHandler = new CompletionHandler() {
            @Override
            public void onComplete() {
                progressIndicator.hide();
            }
        };
        // The scaled bitmap turns the view's crop into a rectangle for the original photo; it is
        // final so the callable below can capture it.
        final Rect cropRect = scaledBitmap.toOriginalRect(crop);
        @SuppressWarnings("unchecked")
        ListenableFuture<OperationResult> update =
                (ListenableFuture<OperationResult>) new Callable() {
            @Override
            public Object call() {
                return updateProfilePic();
            }

            /**
             * Issues the profile picture update when the callable runs. The photo id is converted to an
             * fbid, and the profile id is passed as its decimal string.
             */
            private ListenableFuture<OperationResult> updateProfilePic() {
                return CropImageActivity.getProfilePicUpdater(CropImageActivity.this).updateProfilePic(LegacyPhotoIdUtils.getPhotoFbid(CropImageActivity.getPhotoId(CropImageActivity.this)), String.valueOf(CropImageActivity.getProfileId(CropImageActivity.this)), cropRect);
            }
        }.call();
        /*
         * Ends the activity once the profile picture update settles: RESULT_OK (-1) on success,
         * RESULT_CANCELED (0) on a service exception.
         */
        getInjector().getInstance(AndroidThreadUtil.class).addCallback(update, new OperationResultFutureCallback() {
            protected final void onSuccessfulResult(Object result) {
                handleSuccess();
            }

            /**
             * The completion handler runs on failure too, so it is called exactly once whichever way the
             * operation ends.
             */
            protected final void onServiceException(ServiceException serviceException) {
                CropImageActivity.getCompletionHandler(CropImageActivity.this).onComplete();
                Toaster.show(CropImageActivity.this, R.string.profile_pic_update_error);
                setResult(RESULT_CANCELED);
                finish();
            }

            /**
             * Profile picture listeners are notified before the completion handler runs and before the
             * activity finishes.
             */
            private void handleSuccess() {
                ProfilePicUpdateListener.getInstance(getInjector()).onProfilePicUpdated(getApplicationContext());
                CropImageActivity.getCompletionHandler(CropImageActivity.this).onComplete();
                Toaster.show(CropImageActivity.this, R.string.profile_pic_update_success);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Static accessors through which code outside this activity's own methods reads and sets its
     * private fields and intent extras.
     */
    static String getLogTag() {
        return "CropImageActivity";
    }

    static BitmapScalingUtils getBitmapScalingUtils(CropImageActivity activity) {
        return activity.bitmapScalingUtils;
    }

    static ProfilePicUpdater getProfilePicUpdater(CropImageActivity activity) {
        return activity.profilePicUpdater;
    }

    static CompletionHandler getCompletionHandler(CropImageActivity activity) {
        return activity.completionHandler;
    }

    static String getPhotoId(CropImageActivity activity) {
        return activity.getIntent().getStringExtra(EXTRA_PHOTO_ID);
    }

    static long getProfileId(CropImageActivity activity) {
        return activity.getIntent().getLongExtra(EXTRA_PROFILE_ID, 0);
    }

    static CropImageView getCropImageView(CropImageActivity activity) {
        return activity.cropImageView;
    }

    static CropImageActivity$ScaledBitmap getScaledBitmap(CropImageActivity activity) {
        return activity.scaledBitmap;
    }

    static void setScaledBitmap(CropImageActivity activity, CropImageActivity$ScaledBitmap scaledBitmap) {
        activity.scaledBitmap = scaledBitmap;
    }

    static void setBitmapCropper(CropImageActivity activity, CropImageActivity$BitmapCropper bitmapCropper) {
        activity.bitmapCropper = bitmapCropper;
    }

    /**
     * Cropping to a file cuts the crop out here; a profile picture is cropped by the server.
     */
    static boolean needsCropper(CropImageActivity activity) {
        return getPhotoId(activity) == null;
    }

    /**
     * The cropper may read the source file again, so cropping to a file always keeps it.
     */
    static boolean keepSourceFile(CropImageActivity activity) {
        // Example: with no photo id this is true at once; with a photo id it follows
        // EXTRA_KEEP_SOURCE_FILE, which defaults to false.
        return needsCropper(activity) || activity.getIntent().getBooleanExtra(EXTRA_KEEP_SOURCE_FILE, false);
    }
}
