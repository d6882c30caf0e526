/*
 * Carries a finished upload's operation and its fbids Bundle from MediaUploadEventListener to its
 * handlers.
 */
package com.facebook.photos.upload.event;

import android.os.Bundle;

import com.facebook.photos.upload.operation.UploadOperation;

/**
 * An upload that succeeded, with the fbid (a long) of each photo under the photo's file path.
 */
public class MediaUploadSuccessEvent {
    private final UploadOperation operation;
    /**
     * Keys are photo file paths. The Bundle comes straight from the broadcast and is null if the
     * extra was absent.
     */
    private final Bundle fbids;

    public MediaUploadSuccessEvent(UploadOperation operation, Bundle fbids) {
        this.operation = operation;
        this.fbids = fbids;
    }

    public UploadOperation getOperation() {
        return operation;
    }

    public Bundle getFbids() {
        return fbids;
    }
}
