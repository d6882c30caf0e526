/*
 * Pairs the tags chosen for a locally identified photo with the ids returned when that photo
 * finishes uploading, whichever of the two arrives first, and then uploads the tags keyed by those
 * ids. Two maps keyed by local id hold the half that has arrived: pendingTags is filled by addTags
 * before the upload succeeds, and pendingBundles is filled by the registered upload handler before
 * tags are added. Each pairing consumes and removes its map entry. Upload outcomes are only logged
 * through the flow logger. One shared instance is built through the injector inside singleton and
 * context scopes.
 */
package com.facebook.photos.postposttagging.tagupload;

import android.os.Bundle;

import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.debug.log.BLog;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.facebook.photos.base.analytics.PhotoFlowLogger;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.postposttagging.analytics.PostPostTaggingPhotoFlowLogger;
import com.facebook.photos.tagging.upload.uploaders.PhotoTagUploader;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TagsUploadScheduler {
    /**
     * Lazily built shared instance, read and written under the class lock in getInstance.
     */
    private static TagsUploadScheduler instance;
    /**
     * Local id to a map of image file path to that image's tags.
     */
    final Map<String, Map<String, List<Tag>>> pendingTags;
    /**
     * Local id to a Bundle mapping each image file path to its uploaded id as a long.
     */
    final Map<String, Bundle> pendingBundles;
    final PhotoFlowLogger flowLogger;

    private static TagsUploadScheduler create(InjectorLike injectorLike) {
        return new TagsUploadScheduler(MediaUploadEventListener.getInstance(injectorLike), PhotoTagUploader.getInstance(injectorLike), injectorLike.getInstance(FbErrorReporter.class), injectorLike.getInstance(PhotoFlowLogger.class, PostPostTaggingPhotoFlowLogger.class));
    }

    public static TagsUploadScheduler getInstance(InjectorLike injectorLike) {
        // The class lock ensures concurrent first calls build only one instance.
        synchronized (TagsUploadScheduler.class) {
            if (instance == null) {
                ScopeStack scopeStack = ScopeStack.get();
                // Both scopes are entered before creation and each is exited in a finally block in
                // reverse order, so they unwind even if creation throws.
                scopeStack.enterScope(Singleton.class);
                try {
                    ContextScope contextScope = injectorLike.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        instance = TagsUploadScheduler.create(injectorLike.getScopeAwareInjector());
                    } finally {
                        contextScope.exit();
                    }
                } finally {
                    scopeStack.exitScope(Singleton.class);
                }
            }
        }
        return instance;
    }

    /**
     * Static bridge that lets the handler class call the private uploadTags.
     */
    static void uploadTags(TagsUploadScheduler scheduler, Bundle bundle, Map<String, List<Tag>> tags) {
        scheduler.uploadTags(bundle, tags);
    }

    @Inject
    public TagsUploadScheduler(MediaUploadEventListener mediaUploadEventListener, PhotoTagUploader photoTagUploader, FbErrorReporter fbErrorReporter, @PostPostTaggingPhotoFlowLogger PhotoFlowLogger photoFlowLogger) {
        this.listener = mediaUploadEventListener;
        this.uploader = photoTagUploader;
        this.errorReporter = fbErrorReporter;
        this.flowLogger = photoFlowLogger;
        // The handler gets this scheduler so it can read and change the same two maps when upload
        // events arrive.
        this.listener.registerHandler(new TagsUploadScheduler$MediaUploadEventHandlerImpl(this, (byte) 0));
        this.pendingBundles = Maps.newHashMap();
        this.pendingTags = Maps.newHashMap();
    }

    public final void addTags(String streamPhotoLocalId, Map<String, List<Tag>> tags) {
        // Null tags throw before either map is touched.
        Preconditions.checkNotNull(tags);
        // The upload already succeeded, so its ids are used at once and the stored bundle is
        // removed.
        if (this.pendingBundles.containsKey(streamPhotoLocalId)) {
            BLog.debug("TagsUploadScheduler", "Already had FBIDs for these tags");

            this.uploadTags(this.pendingBundles.get(streamPhotoLocalId), tags);

            this.pendingBundles.remove(streamPhotoLocalId);
            return;
        }

        // Create new entry in pending tags with streamPhotoLocalId as key.
        BLog.debug("TagsUploadScheduler", "Waiting on photo upload success or cancellation");
        // A second call with the same local id replaces the earlier tags.
        this.pendingTags.put(streamPhotoLocalId, tags);
    }

    private void uploadTags(Bundle bundle, Map<String, List<Tag>> tags) {
        // Paths with no usable id are dropped here, so the upload may cover fewer images than were
        // tagged.
        Map<String, List<Tag>> idsToTags = this.mapFbidsToTags(bundle, tags);

        // The callback only logs; the maps have already been updated whatever the outcome.
        Futures.addCallback(this.uploader.upload(idsToTags), new FutureCallback() {
            @Override
            public final void onSuccess(Object result) {
                handleSuccess();
            }

            private void handleSuccess() {
                BLog.debug("TagsUploadScheduler", "Uploaded tags successfully!");
                flowLogger.logTagUploadSuccess();
            }

            @Override
            public final void onFailure(Throwable t) {
                BLog.debug("TagsUploadScheduler", "Tag upload failed: " + t.getMessage());
                flowLogger.logTagUploadFailure();
            }
        });
    }

    private Map<String, List<Tag>> mapFbidsToTags(Bundle bundle, Map<String, List<Tag>> tags) {
        // Converts a local path -> tags mapping into an fbid -> tags mapping
        Map<String, List<Tag>> idsToTags = Maps.newHashMap();
        for (String filePath : tags.keySet()) {
            // Bundle.getLong returns 0 for a missing key, so an absent path falls into the id <= 0
            // branch; with tags for a.jpg and b.jpg and a bundle holding only a.jpg mapped to 123,
            // the result is {"123": tags of a.jpg} plus one error report.
            long id = bundle.getLong(filePath);
            if (id <= 0L) {
                BLog.e("TagsUploadScheduler", "No fbid received for image file path: %s", new Object[] { filePath });
                this.errorReporter.report("TagsUploadScheduler: no fbid for file path", "Got a tag to upload, but no fbid for that local image");
                continue;
            }
            BLog.debug("TagsUploadScheduler", "Got an fbid (%d) for file path: %s", new Object[] { id, filePath });
            // Keys are the decimal string form of the id.
            idsToTags.put(Long.toString(id), tags.get(filePath));
        }

        return idsToTags;
    }

    /**
     * Only the stored bundle is removed; tags waiting in pendingTags for the same id are left as
     * they are.
     */
    public final void discardPending(String streamPhotoLocalId) {
        this.pendingBundles.remove(streamPhotoLocalId);
    }

    /**
     * Source of upload events; the constructor registers the handler with it.
     */
    private final MediaUploadEventListener listener;
    private final PhotoTagUploader uploader;
    private final FbErrorReporter errorReporter;

}
