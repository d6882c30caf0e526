/*
 * SingleMethodRunnerImpl calls getRequest, sends the request and checks it for errors, then passes
 * the same params and the reply to getResponse.
 */
package com.facebook.http.protocol;

/**
 * One server API call: how to build its request and how to read its reply.
 */
public interface ApiMethod<PARAMS, RESULT> {
    ApiRequest getRequest(PARAMS params) throws Exception;

    RESULT getResponse(PARAMS params, ApiResponse response) throws Exception;
}
