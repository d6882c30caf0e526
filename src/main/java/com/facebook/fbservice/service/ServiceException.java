package com.facebook.fbservice.service;

/**
 * An operation that failed, with the kind of failure.
 */
public class ServiceException extends Exception {
    private final ErrorCode errorCode;

    public ServiceException(ErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ServiceException(" + errorCode + "): " + getMessage();
    }
}
