/*
 * Packs the photo's fbid, the profile id and the crop into one parcelable and starts the update
 * profile picture operation through the injected operation factory, returning that operation's
 * future.
 */
package com.facebook.photos.crop;

import android.graphics.Rect;
import android.os.Bundle;

import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.photos.data.PhotosServiceHandler;
import com.facebook.photos.data.method.UpdateProfilePicParams;
import com.google.common.util.concurrent.ListenableFuture;

import javax.inject.Inject;

/**
 * Makes a photo on the server a profile's picture.
 */
public class ProfilePicUpdater {
    private final BlueServiceOperationFactory operationFactory;

    @Inject
    public ProfilePicUpdater(BlueServiceOperationFactory operationFactory) {
        this.operationFactory = operationFactory;
    }

    /**
     * The crop is in the photo's pixels.
     */
    public ListenableFuture<OperationResult> updateProfilePic(long photoFbid, String profileId, Rect crop) {
        Bundle bundle = new Bundle();
        // The key must match the one PhotosServiceHandler reads back for UPDATE_PROFILE_PIC.
        bundle.putParcelable("updateProfilePicParams", new UpdateProfilePicParams(photoFbid, profileId, crop));
        return operationFactory.newOperation(PhotosServiceHandler.UPDATE_PROFILE_PIC, bundle).start();
    }
}
