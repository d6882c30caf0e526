/*
 * Serves as the empty parameter object that the category fetch carries through an operation Bundle
 * under "fetchAppCategoryParams".
 */
package com.facebook.appcenter.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The category fetch takes no values.
 */
public class FetchAppCategoryParams implements Parcelable {
    public static final Creator<FetchAppCategoryParams> CREATOR = new Creator<FetchAppCategoryParams>() {
        @Override
        public FetchAppCategoryParams createFromParcel(Parcel source) {
            // Nothing was written, so nothing is read; each unparcel yields a new, equivalent
            // instance.
            return new FetchAppCategoryParams();
        }

        @Override
        public FetchAppCategoryParams[] newArray(int size) {
            return new FetchAppCategoryParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
