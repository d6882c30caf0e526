/*
 * Packs the tags of each uploaded photo into PhotoTagUploadParams and starts one PHOTO_TAG_UPLOAD
 * service operation that carries them all. The returned future is handed straight to the caller;
 * nothing is retried or split here.
 */
package com.facebook.photos.tagging.upload.uploaders;

import android.os.Bundle;

import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.inject.InjectorLike;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.data.PhotosServiceHandler;
import com.facebook.photos.data.method.tagging.PhotoTagUploadParams;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uploads tags of uploaded photos, given by the photos' fbids, in one operation.
 */
public class PhotoTagUploader {
    private final BlueServiceOperationFactory operationFactory;

    public PhotoTagUploader(BlueServiceOperationFactory operationFactory) {
        this.operationFactory = operationFactory;
    }

    /**
     * Makes a new uploader on every call. It keeps no state beyond the factory.
     */
    public static PhotoTagUploader getInstance(InjectorLike injector) {
        return new PhotoTagUploader(injector.getInstance(BlueServiceOperationFactory.class));
    }

    public ListenableFuture<OperationResult> upload(Map<String, List<Tag>> tagsByPhotoFbid) {
        ArrayList<PhotoTagUploadParams> uploads = new ArrayList<PhotoTagUploadParams>();
        // Adds one params entry per photo, in the map's iteration order. An empty map still starts
        // an operation, with an empty list.
        for (Map.Entry<String, List<Tag>> entry : tagsByPhotoFbid.entrySet()) {
            uploads.add(new PhotoTagUploadParams(entry.getKey(), entry.getValue()));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("photoTagUploadParams", uploads);
        return operationFactory.newOperation(PhotosServiceHandler.PHOTO_TAG_UPLOAD, bundle).start();
    }
}
