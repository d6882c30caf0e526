/*
 * Builds the request that sets whether the viewer likes one piece of feedback. shouldLike picks
 * POST or DELETE on the feedback id plus "/likes", and the JSON format field is the only form
 * value. The server's answer is discarded.
 */
package com.facebook.feed.protocol;

import com.facebook.api.ufiservices.ToggleLikeParams;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Likes with a POST to the feedback's likes, unlikes with a DELETE.
 */
public class ToggleLikeMethod implements ApiMethod<ToggleLikeParams, Void> {
    @Override
    public ApiRequest getRequest(ToggleLikeParams params) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("format", "json"));
        // Feedback id "f1" with shouldLike true yields POST "f1/likes"; with false it yields
        // DELETE on the same path.
        return new ApiRequest("toggleLike", params.shouldLike ? "POST" : "DELETE",
                params.feedbackId + "/likes", form, ApiResponseType.JSONPARSER);
    }

    @Override
    public Void getResponse(ToggleLikeParams params, ApiResponse response) {
        return null;
    }
}
