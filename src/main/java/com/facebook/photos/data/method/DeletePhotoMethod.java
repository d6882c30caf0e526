/*
 * Builds a DELETE request on the photo's fbid path and reads the JSON reply into a
 * DeletePhotoResponse whose flag is true for either success form.
 */
package com.facebook.photos.data.method;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;

import org.apache.http.NameValuePair;

/**
 * Deletes a photo by its fbid; the server answers true or {"success": true} when it did.
 */
public class DeletePhotoMethod implements ApiMethod<Long, DeletePhotoResponse> {
    @Override
    public ApiRequest getRequest(Long photoFbid) {
        return new ApiRequest("deletePhoto", "DELETE", String.valueOf(photoFbid), ImmutableList.<NameValuePair>of(), ApiResponseType.JSON);
    }

    @Override
    public DeletePhotoResponse getResponse(Long photoFbid, ApiResponse response) throws Exception {
        JsonNode reply = response.getJsonParser().readValueAsTree();
        // A bare true passes the first test; an object gives false there and falls through to its
        // success field, and a missing field reads as false.
        return new DeletePhotoResponse(reply.asBoolean() || reply.path("success").asBoolean());
    }
}
