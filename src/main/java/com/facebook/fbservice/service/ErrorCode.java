/*
 * Kinds of operation failure; OTHER covers everything not classed as an API error or a connection
 * failure.
 */
package com.facebook.fbservice.service;

public enum ErrorCode {
    /** The server answered with an error. */
    API_ERROR,
    /** The server could not be reached or the reply could not be read. */
    CONNECTION_FAILURE,
    OTHER
}
