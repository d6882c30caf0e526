/*
 * Wraps each photo operation's input in a Bundle under the key PhotosServiceHandler reads for that
 * operation type, starts the operation through the factory and hands back its future.
 */
package com.facebook.photos.data;

import android.os.Bundle;

import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.photos.data.method.FetchAlbumListParams;
import com.google.common.util.concurrent.ListenableFuture;

import javax.inject.Inject;

/**
 * The photo operations: each future's result holds the fetch result or the delete response.
 */
public class PhotosClient {
    private final BlueServiceOperationFactory operationFactory;

    @Inject
    public PhotosClient(BlueServiceOperationFactory operationFactory) {
        this.operationFactory = operationFactory;
    }

    public ListenableFuture<OperationResult> fetchAlbumList(FetchAlbumListParams params) {
        Bundle bundle = new Bundle();
        // The params carry no values; the handler reads them back from this key with
        // getParcelable.
        bundle.putParcelable("fetchAlbumListParams", params);
        return operationFactory.newOperation(PhotosServiceHandler.FETCH_ALBUM_LIST, bundle).start();
    }

    public ListenableFuture<OperationResult> deletePhoto(long photoFbid) {
        Bundle bundle = new Bundle();
        // Stored as a long; the handler reads it with Bundle.getLong.
        bundle.putLong("photoFbid", photoFbid);
        return operationFactory.newOperation(PhotosServiceHandler.DELETE_PHOTO, bundle).start();
    }

    /**
     * With no arguments the array is empty, and the handler sends an empty id list.
     */
    public ListenableFuture<OperationResult> fetchPhotosMetadata(long... photoFbids) {
        Bundle bundle = new Bundle();
        bundle.putLongArray("photoFbids", photoFbids);
        return operationFactory.newOperation(PhotosServiceHandler.FETCH_PHOTOS_METADATA, bundle).start();
    }
}
