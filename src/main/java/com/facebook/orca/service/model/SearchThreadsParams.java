/*
 * Holds the query text and result limit of a thread search and moves them through parcels.
 * writeToParcel writes the query and then the limit, and the parcel constructor reads them in that
 * same order.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Searches the user's threads for a text, up to a number of threads.
 */
public class SearchThreadsParams implements Parcelable {
    /**
     * Parcel creator for SearchThreadsParams; it uses the package-private constructor whose byte
     * argument only selects that overload.
     */
    public static final Parcelable.Creator<SearchThreadsParams> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            // Returns an array of i nulls; a negative i throws.
            return newTypedArray(i);
        }

        private static SearchThreadsParams fromParcel(Parcel parcel) {
            return new SearchThreadsParams(parcel, (byte) 0);
        }

        private static SearchThreadsParams[] newTypedArray(int i) {
            return new SearchThreadsParams[i];
        }
    };

    private final String query;
    /**
     * The maximum number of threads wanted; this class passes it on without checking its range.
     */
    private final int limit;

    public SearchThreadsParams(String query, int limit) {
        this.query = query;
        this.limit = limit;
    }

    SearchThreadsParams(Parcel parcel, byte ignored) {
        // Order matters: reading the int before the string would misread both fields.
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
        // Zero: no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeString accepts null, so a null query reads back as null.
        parcel.writeString(query);
        parcel.writeInt(limit);
    }
}
