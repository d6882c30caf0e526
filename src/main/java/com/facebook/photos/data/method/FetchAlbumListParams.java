/*
 * Carries nothing through a parcel: writeToParcel writes no bytes and the parcel constructor reads
 * none, so the two stay in step, and any added field must be written and read in both.
 */
package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The album list fetch, of the viewer's albums, takes no values.
 */
public class FetchAlbumListParams implements Parcelable {
    /**
     * Parcelable creator for FetchAlbumListParams. It builds a new instance from each parcel through
     * the (Parcel, byte) constructor.
     */
    public static final Parcelable.Creator<FetchAlbumListParams> CREATOR = new Parcelable.Creator()
    {
        private static FetchAlbumListParams fromParcel(Parcel parcel)
        {
            return new FetchAlbumListParams(parcel, (byte)0);
        }

        private static FetchAlbumListParams[] createArray(int size)
        {
            // The array elements are all null.
            return new FetchAlbumListParams[size];
        }

        @Override
        public final Object createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        @Override
        public final Object[] newArray(int size)
        {
            return createArray(size);
        }
    };

    public FetchAlbumListParams() {
    }

    /**
     * The byte argument is not read; CREATOR passes 0.
     */
    FetchAlbumListParams(Parcel source, byte ignored) {
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
