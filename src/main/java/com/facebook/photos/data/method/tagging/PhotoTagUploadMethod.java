/*
 * Builds one POST to the photo's tags path that carries every tag of PhotoTagUploadParams as a
 * single JSON array string, with one object per tag.
 */
package com.facebook.photos.data.method.tagging;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.photos.base.tagging.Tag;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.google.common.collect.ImmutableList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Adds tags to a photo: each tag's person, name and place (x and y in percent of the photo).
 */
public class PhotoTagUploadMethod implements ApiMethod<PhotoTagUploadParams, PhotoTagUploadResponse> {
    @Override
    public ApiRequest getRequest(PhotoTagUploadParams params) {
        ArrayNode tags = JsonNodeFactory.instance.arrayNode();
        for (Tag tag : params.getTags()) {
            // x and y are scaled by 100, so a tag at 0.25, 0.5 of the photo is sent as 25 and 50;
            // an empty tag list sends an empty array.
            tags.addObject().put("tag_uid", tag.getTaggedId()).put("tag_text", tag.getName())
                    .put("x", tag.getX() * 100).put("y", tag.getY() * 100);
        }
        return new ApiRequest("photoTagUpload", "POST", params.getPhotoFbid() + "/tags",
                ImmutableList.of(new BasicNameValuePair("tags", tags.toString())), ApiResponseType.JSON);
    }

    @SuppressWarnings("deprecation")
    @Override
    public PhotoTagUploadResponse getResponse(PhotoTagUploadParams params, ApiResponse response) {
        // The response body is not inspected; the result is always built with true.
        return new PhotoTagUploadResponse(true);
    }
}
