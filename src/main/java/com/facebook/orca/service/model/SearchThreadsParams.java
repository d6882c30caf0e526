package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Searches the user's threads for a text, up to a number of threads.
 */
public class SearchThreadsParams implements Parcelable {
    public static final Parcelable.Creator<SearchThreadsParams> CREATOR = new SearchThreadsParams$1();

    private final String query;
    private final int limit;

    public SearchThreadsParams(String query, int limit) {
        this.query = query;
        this.limit = limit;
    }

    SearchThreadsParams(Parcel parcel, byte ignored) {
        this.query = parcel.readString();
        this.limit = parcel.readInt();
    }

    public String getQuery() {
        return query;
    }

    public int getLimit() {
        return limit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(query);
        parcel.writeInt(limit);
    }
}
