/*
 * Carries the operation of a failed upload from MediaUploadEventListener to its handlers, and
 * holds nothing else.
 */
package com.facebook.photos.upload.event;

import com.facebook.photos.upload.operation.UploadOperation;

/**
 * An upload that failed.
 */
public class MediaUploadFailedEvent {
    private final UploadOperation operation;

    public MediaUploadFailedEvent(UploadOperation operation) {
        this.operation = operation;
    }

    public UploadOperation getOperation() {
        return operation;
    }
}
