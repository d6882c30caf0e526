/*
 * Receives media upload results on behalf of TagsUploadScheduler and pairs them with tags through
 * the scheduler's two maps keyed by the upload's local id. On success it uploads any tags already
 * waiting in pendingTags and removes them; otherwise it stores the returned id Bundle in
 * pendingBundles so a later addTags can pair with it. On failure it drops any tags still waiting
 * for that local id.
 */
package com.facebook.photos.postposttagging.tagupload;

import android.os.Bundle;

import com.facebook.debug.log.BLog;
import com.facebook.photos.upload.event.MediaUploadFailedEvent;
import com.facebook.photos.upload.event.MediaUploadSuccessEvent;
import com.facebook.photos.upload.operation.UploadOperation;
import com.google.common.base.Preconditions;

class TagsUploadScheduler$MediaUploadEventHandlerImpl implements MediaUploadEventListener$MediaUploadEventHandler {
    final TagsUploadScheduler scheduler;

    private TagsUploadScheduler$MediaUploadEventHandlerImpl(TagsUploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * The byte argument is ignored; this is the constructor the scheduler uses when registering
     * the handler.
     */
    TagsUploadScheduler$MediaUploadEventHandlerImpl(TagsUploadScheduler scheduler, byte unused) {
        this(scheduler);
    }

    @Override
    public final void onUploadSuccess(MediaUploadSuccessEvent photoUploadSuccessEvent) {
        UploadOperation operation = photoUploadSuccessEvent.getOperation();
        // Operations marked to ignore their result leave both maps untouched.
        if (!operation.shouldIgnoreResult()) {
            Bundle photoIds = photoUploadSuccessEvent.getFbids();
            // A null bundle throws here, before either map is read or changed.
            Preconditions.checkNotNull(photoIds);

            String streamPhotoLocalId = operation.getLocalId();
            if (this.scheduler.pendingTags.containsKey(streamPhotoLocalId)) {

                // addTags was previously called with this filename.
                BLog.debug("TagsUploadScheduler", "Already had tags for these photos");
                // Goes through the static helper to reach the scheduler's private upload method;
                // the entry is removed afterwards so these tags are not paired again.
                TagsUploadScheduler.uploadTags(this.scheduler, photoIds, this.scheduler.pendingTags.get(streamPhotoLocalId));

                this.scheduler.pendingTags.remove(streamPhotoLocalId);
            }
            else {
                BLog.debug("TagsUploadScheduler", "Waiting on tags or tagging cancellation");
                this.scheduler.pendingBundles.put(streamPhotoLocalId, photoIds);
            }
        }
    }

    @Override
    public final void onUploadFailed(MediaUploadFailedEvent photoUploadFailedEvent) {
        // Only pending tags are dropped; pendingBundles is not touched on failure.
        this.scheduler.pendingTags.remove(photoUploadFailedEvent.getOperation().getLocalId());
    }
}
