/*
 * Builds the API request that sets the viewer's attendance for one event. The params' join flag
 * picks the HTTP verb, and the path is the event id followed by "/attending". The response is
 * never read, so callers learn only whether the call completed.
 */
package com.facebook.feed.protocol;

import com.facebook.api.ufiservices.ToggleEventJoinParams;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins an event with a POST to its attending list, or leaves it with a DELETE.
 */
public class ToggleEventJoinMethod implements ApiMethod<ToggleEventJoinParams, Void> {
    @Override
    public ApiRequest getRequest(ToggleEventJoinParams params) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("format", "json"));
        // For example, event id "123" with shouldJoin false gives DELETE on "123/attending", and
        // shouldJoin true gives POST on the same path.
        return new ApiRequest("toggleEventJoin", params.shouldJoin ? "POST" : "DELETE",
                params.eventId + "/attending", form, ApiResponseType.JSONPARSER);
    }

    @Override
    public Void getResponse(ToggleEventJoinParams params, ApiResponse response) {
        // The body is ignored, so nothing from the server reaches the caller.
        return null;
    }
}
