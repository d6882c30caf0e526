package com.facebook.photos.data.method;

import android.os.Parcel;

/**
 * Parcelable creator for FetchAlbumListParams. It builds a new instance from each parcel through
 * the (Parcel, byte) constructor.
 */
final class FetchAlbumListParams$1
    implements android.os.Parcelable.Creator
{

    private static FetchAlbumListParams fromParcel(Parcel parcel)
    {
        return new FetchAlbumListParams(parcel, (byte)0);
    }

    private static FetchAlbumListParams[] createArray(int i)
    {
        // The array elements are all null.
        return new FetchAlbumListParams[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return fromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return createArray(i);
    }

    FetchAlbumListParams$1()
    {
    }
}
