/*
 * Calls the injector's photo client against the server started by StandInRule and checks each
 * result after writing it to a Parcel and reading it back through its CREATOR, so every assertion
 * covers both the parsed reply and the parceling. One test instead feeds a fixed reply body
 * straight to FetchAlbumListMethod, to check how a result set the reply lacks is handled. The
 * delete test shows that server-side changes persist within a test, because the metadata read made
 * afterwards no longer holds the deleted photo.
 */
package com.facebook.photos.data.method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.json.FbObjectMapper;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.FbInjector;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.data.PhotosClient;
import com.facebook.photos.data.method.tagging.PhotoTagUploadParams;
import com.facebook.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoOperationsTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private static PhotosClient client() {
        return FbInjector.get(RuntimeEnvironment.getApplication()).getInstance(PhotosClient.class);
    }

    /**
     * CREATOR is read reflectively as a public static field, so a class without one fails with
     * NoSuchFieldException, and the cast to the creator's type is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T roundTrip(T value) throws Exception {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without rewinding to 0, createFromParcel would start reading at the end of what was just
        // written.
        parcel.setDataPosition(0);
        return ((Parcelable.Creator<T>) value.getClass().getField("CREATOR").get(null)).createFromParcel(parcel);
    }

    @Test
    public void albumListWithCovers() throws Exception {
        // The result data is cast to the expected result type, so a reply of another type fails
        // here with ClassCastException before any assertion.
        FetchAlbumListResult result = roundTrip((FetchAlbumListResult) client().fetchAlbumList(new FetchAlbumListParams()).get().getResultData());
        assertEquals(2, result.getAlbums().size());
        assertEquals("Hiking 2013", result.getAlbums().get(0).getName());
        assertEquals(2, result.getAlbums().get(0).getSize());
        assertTrue(result.getAlbums().get(1).getCoverUrl().endsWith("images/green.png"));
    }

    /** A result set the reply does not hold is null: without covers, albums have no cover URL. */
    @Test
    public void unknownResultSet() throws Exception {
        // The body holds only an "albums" result set, whose album names cover_object_id 8, and no
        // "covers" set; the lookup below must give null for it, and parsing must still succeed
        // with a null cover URL.
        String body = "{\"data\":[{\"name\":\"albums\",\"fql_result_set\":[{\"object_id\":7,\"name\":\"A\",\"size\":1,\"cover_object_id\":8}]}]}";
        FetchAlbumListMethod method = new FetchAlbumListMethod();
        ApiResponse response = new ApiResponse(null, 200, body, new FbObjectMapper());
        assertNull(new FetchAlbumListMethod$FqlGraphResultHelper(method, response.getJsonParser().readValueAsTree()).getResultSet("covers"));
        assertNull(method.getResponse(new FetchAlbumListParams(), response).getAlbums().get(0).getCoverUrl());
    }

    @Test
    public void deletedPhotoIsGoneFromTheMetadata() throws Exception {
        // The delete runs first, so the metadata asked for both ids is expected to hold only the
        // remaining photo.
        DeletePhotoResponse deleted = roundTrip((DeletePhotoResponse) client().deletePhoto(9002).get().getResultData());
        assertTrue(deleted.getSucceeded());
        FetchPhotosMetadataResult photos = roundTrip((FetchPhotosMetadataResult) client().fetchPhotosMetadata(9001, 9002).get().getResultData());
        assertEquals(1, photos.getPhotos().size());
        assertEquals("Up on the ridge", photos.getPhotos().get(0).getCaption());
        // Round-trips one tag to check that the tagged id survives parceling inside the params'
        // tag list.
        PhotoTagUploadParams upload = roundTrip(new PhotoTagUploadParams("9001", Arrays.asList(new Tag(502, "Ben Okafor", .25f, .5f))));
        assertEquals(502, upload.getTags().get(0).getTaggedId());
    }
}
