package com.facebook.photos.postposttagging.tagupload;

import com.facebook.debug.log.BLog;
import com.google.common.util.concurrent.FutureCallback;

/**
 * Upload results are used only for logging through the scheduler's flow logger. The result object
 * itself is ignored.
 */
class TagsUploadScheduler$1 implements FutureCallback {
    final TagsUploadScheduler scheduler;

    TagsUploadScheduler$1(TagsUploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onSuccess(Object result) {
        handleSuccess();
    }

    private void handleSuccess() {
        BLog.debug("TagsUploadScheduler", "Uploaded tags successfully!");
        this.scheduler.flowLogger.logTagUploadSuccess();
    }

    @Override
    public final void onFailure(Throwable t) {
        BLog.debug("TagsUploadScheduler", "Tag upload failed: " + t.getMessage());
        this.scheduler.flowLogger.logTagUploadFailure();
    }
}
