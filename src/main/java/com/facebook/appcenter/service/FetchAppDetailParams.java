/*
 * Holds the app id for a detail fetch so that it can travel inside an operation Bundle as a
 * Parcelable.
 */
package com.facebook.appcenter.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which app's details to fetch.
 */
public class FetchAppDetailParams implements Parcelable {
    public static final Creator<FetchAppDetailParams> CREATOR = new Creator<FetchAppDetailParams>() {
        @Override
        public FetchAppDetailParams createFromParcel(Parcel source) {
            // Reads back the single string that writeToParcel wrote. A null appId survives the
            // round trip, since Parcel strings may be null.
            return new FetchAppDetailParams(source.readString());
        }

        @Override
        public FetchAppDetailParams[] newArray(int size) {
            return new FetchAppDetailParams[size];
        }
    };

    private final String appId;

    public FetchAppDetailParams(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(appId);
    }
}
