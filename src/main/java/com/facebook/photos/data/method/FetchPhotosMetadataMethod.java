/*
 * Sends a GET to the photos path with the fbids joined into one ids parameter, and turns each
 * entry of the reply's data array into a FacebookPhoto holding its id, src and caption.
 */
package com.facebook.photos.data.method;

import com.facebook.common.util.JSONUtil;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.photos.data.model.FacebookPhoto;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches photos by their fbids; the reply holds the photos that exist, in its "data" array.
 */
public class FetchPhotosMetadataMethod implements ApiMethod<List<Long>, FetchPhotosMetadataResult> {
    @Override
    public ApiRequest getRequest(List<Long> photoFbids) {
        // Example: fbids [1, 2, 3] become ids=1,2,3; an empty list sends an empty value.
        return new ApiRequest("fetchPhotosMetadata", "GET", "photos",
                ImmutableList.of(new BasicNameValuePair("ids", Joiner.on(',').join(photoFbids))), ApiResponseType.JSON);
    }

    @Override
    public FetchPhotosMetadataResult getResponse(List<Long> photoFbids, ApiResponse response) throws Exception {
        List<FacebookPhoto> photos = new ArrayList<FacebookPhoto>();
        // A reply without data reads as a missing node, which iterates as empty and gives an empty
        // result; photos the server leaves out are simply absent.
        for (JsonNode photo : response.getJsonParser().<JsonNode>readValueAsTree().path("data")) {
            photos.add(new FacebookPhoto(photo.path("id").asLong(), JSONUtil.getString(photo.get("src")), JSONUtil.getString(photo.get("caption"))));
        }
        return new FetchPhotosMetadataResult(photos);
    }
}
