package com.facebook.http.protocol;

/**
 * One server API call: how to build its request and how to read its reply. A method reads its
 * reply in getResponse or in parseResponse, whichever it overrides.
 */
public interface ApiMethod<PARAMS, RESULT> {
    ApiRequest getRequest(PARAMS params) throws Exception;

    default RESULT getResponse(PARAMS params, ApiResponse response) throws Exception {
        return parseResponse(params, response);
    }

    default RESULT parseResponse(PARAMS params, ApiResponse response) throws Exception {
        return getResponse(params, response);
    }
}
