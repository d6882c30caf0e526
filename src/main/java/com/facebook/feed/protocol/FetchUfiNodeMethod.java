/*
 * A generic GET of one path with an empty form, whose reply is read as the given class through the
 * response's JSON parser.
 */
package com.facebook.feed.protocol;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

/**
 * Reads one node by its path: a story ("stories/ID") or a feedback with its comments
 * ("feedback/ID").
 */
public class FetchUfiNodeMethod<T> implements ApiMethod<String, T> {
    /**
     * Target class; every reply this method object reads becomes this type.
     */
    private final Class<T> type;

    public FetchUfiNodeMethod(Class<T> type) {
        this.type = type;
    }

    @Override
    public ApiRequest getRequest(String path) {
        return new ApiRequest("fetchUfiNode", "GET", path, new ArrayList<NameValuePair>(), ApiResponseType.JSONPARSER);
    }

    @Override
    public T getResponse(String path, ApiResponse response) throws Exception {
        // Any parse or mapping failure propagates to the caller as an exception.
        return response.getJsonParser().readValueAs(type);
    }
}
