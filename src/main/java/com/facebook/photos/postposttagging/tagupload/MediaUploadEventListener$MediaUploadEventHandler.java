/*
 * Receives upload results from MediaUploadEventListener, one call per broadcast, on the main
 * thread.
 */
package com.facebook.photos.postposttagging.tagupload;

import com.facebook.photos.upload.event.MediaUploadFailedEvent;
import com.facebook.photos.upload.event.MediaUploadSuccessEvent;

public interface MediaUploadEventListener$MediaUploadEventHandler {
    void onUploadSuccess(MediaUploadSuccessEvent event);

    void onUploadFailed(MediaUploadFailedEvent event);
}
