/*
 * Holds the category for a list fetch so that it can travel inside an operation Bundle.
 * FetchAppListMethod sends getCategory as the query's "category" variable.
 */
package com.facebook.appcenter.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which category's apps to fetch, by the name the server knows it by.
 */
public class FetchAppListParams implements Parcelable {
    public static final Creator<FetchAppListParams> CREATOR = new Creator<FetchAppListParams>() {
        @Override
        public FetchAppListParams createFromParcel(Parcel source) {
            // The one string read here must stay in step with the one writeToParcel writes; a null
            // category comes back as null.
            return new FetchAppListParams(source.readString());
        }

        @Override
        public FetchAppListParams[] newArray(int size) {
            return new FetchAppListParams[size];
        }
    };

    private final String category;

    public FetchAppListParams(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(category);
    }
}
