/*
 * Carries the server's error code beside the message. The callers here fall back to the HTTP
 * status when the body gives no code.
 */
package com.facebook.http.protocol;

/**
 * The server answered a call with an error.
 */
public class ApiException extends RuntimeException {
    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
