/*
 * Dispatches each photo operation by its type. It reads the input from the bundle under the key
 * the client wrote, runs the matching API method through a SingleMethodRunner and wraps the
 * method's return value in a successful OperationResult. Exceptions from a run are not caught
 * here, so they propagate out of handleOperation.
 */
package com.facebook.photos.data;

import android.os.Bundle;

import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.http.protocol.SingleMethodRunner;
import com.facebook.photos.data.method.DeletePhotoMethod;
import com.facebook.photos.data.method.FetchAlbumListMethod;
import com.facebook.photos.data.method.FetchAlbumListParams;
import com.facebook.photos.data.method.FetchPhotosMetadataMethod;
import com.facebook.photos.data.method.UpdateProfilePicMethod;
import com.facebook.photos.data.method.UpdateProfilePicParams;
import com.facebook.photos.data.method.tagging.PhotoTagUploadMethod;
import com.facebook.photos.data.method.tagging.PhotoTagUploadParams;
import com.facebook.photos.data.method.tagging.PhotoTagUploadResponse;
import com.google.common.primitives.Longs;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Serves the photo operations by running their API methods against the server.
 */
public class PhotosServiceHandler implements BlueServiceHandler {
    /**
     * Each type names one branch of handleOperation and must be sent with the bundle key that
     * branch reads.
     */
    public static final OperationType UPDATE_PROFILE_PIC = new OperationType("update_profile_pic");
    public static final OperationType FETCH_ALBUM_LIST = new OperationType("fetch_album_list");
    public static final OperationType PHOTO_TAG_UPLOAD = new OperationType("photo_tag_upload");
    public static final OperationType DELETE_PHOTO = new OperationType("delete_photo");
    public static final OperationType FETCH_PHOTOS_METADATA = new OperationType("fetch_photos_metadata");

    private final Provider<SingleMethodRunner> methodRunner;

    @Inject
    public PhotosServiceHandler(Provider<SingleMethodRunner> methodRunner) {
        this.methodRunner = methodRunner;
    }

    @SuppressWarnings("deprecation")
    @Override
    public OperationResult handleOperation(OperationParams params) {
        OperationType type = params.getType();
        Bundle bundle = params.getBundle();
        // The runner is taken from the provider on every call.
        SingleMethodRunner runner = methodRunner.get();
        if (UPDATE_PROFILE_PIC.equals(type)) {
            UpdateProfilePicParams update = bundle.getParcelable("updateProfilePicParams");
            // The method's Boolean reply is not used; reaching the next line means success, and
            // the result carries no data.
            runner.run(new UpdateProfilePicMethod(), update);
            return OperationResult.forSuccess(null);
        } else if (FETCH_ALBUM_LIST.equals(type)) {
            FetchAlbumListParams fetch = bundle.getParcelable("fetchAlbumListParams");
            return OperationResult.forSuccess(runner.run(new FetchAlbumListMethod(), fetch));
        } else if (PHOTO_TAG_UPLOAD.equals(type)) {
            ArrayList<PhotoTagUploadParams> uploads = bundle.getParcelableArrayList("photoTagUploadParams");
            // Uploads run one after another; if one throws, the rest are not sent.
            for (PhotoTagUploadParams upload : uploads) {
                runner.run(new PhotoTagUploadMethod(), upload);
            }
            // The response is always true once every upload has run, including for an empty list.
            return OperationResult.forSuccess(new PhotoTagUploadResponse(true));
        } else if (DELETE_PHOTO.equals(type)) {
            // A missing photoFbid reads as 0 from the bundle.
            return OperationResult.forSuccess(runner.run(new DeletePhotoMethod(), bundle.getLong("photoFbid")));
        } else if (FETCH_PHOTOS_METADATA.equals(type)) {
            // Longs.asList wraps the array as a List<Long> for the method's request.
            return OperationResult.forSuccess(runner.run(new FetchPhotosMetadataMethod(), Longs.asList(bundle.getLongArray("photoFbids"))));
        }
        // Any type without a branch is rejected rather than answered.
        throw new IllegalArgumentException("unknown operation type: " + type);
    }
}
