/*
 * Holds a success payload; the constructor is private, so instances come only from forSuccess.
 */
package com.facebook.fbservice.service;

import android.os.Parcelable;

/**
 * What a handler gives back for an operation that succeeded. Failures are thrown instead.
 */
public final class OperationResult {
    private final Parcelable resultData;

    private OperationResult(Parcelable resultData) {
        this.resultData = resultData;
    }

    public static OperationResult forSuccess(Parcelable resultData) {
        return new OperationResult(resultData);
    }

    @SuppressWarnings("unchecked")
    public <T> T getResultData() {
        return (T) resultData;
    }
}
