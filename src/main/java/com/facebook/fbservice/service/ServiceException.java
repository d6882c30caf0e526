/*
 * Checked exception carrying an ErrorCode. Writing stores the code's name and then the message;
 * CREATOR reads them back in that order and rebuilds the exception with a null cause, so the cause
 * and the original stack trace do not survive parceling.
 */
package com.facebook.fbservice.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An operation that failed, with the kind of failure. It travels in parcels with its code and
 * message; the cause stays behind.
 */
public class ServiceException extends Exception implements Parcelable {
    public static final Parcelable.Creator<ServiceException> CREATOR = new Parcelable.Creator<ServiceException>() {
        @Override
        public ServiceException createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, so the code is read before the message,
            // matching writeToParcel.
            return new ServiceException(ErrorCode.valueOf(source.readString()), source.readString(), null);
        }

        @Override
        public ServiceException[] newArray(int size) {
            return new ServiceException[size];
        }
    };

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
        // For example: ServiceException(API_ERROR): message.
        return "ServiceException(" + errorCode + "): " + getMessage();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(errorCode.name());
        // A null message is written as null and read back as null.
        out.writeString(getMessage());
    }
}
