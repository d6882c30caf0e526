/*
 * Names how a request's reply is meant to be consumed.
 */
package com.facebook.http.protocol;

public enum ApiResponseType {
    /** The reply is read as a stream with {@link ApiResponse#getJsonParser()}. */
    JSONPARSER,
    /** The reply is only checked with {@link ApiResponse#checkResponse()}. */
    JSON
}
