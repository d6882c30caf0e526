package com.facebook.photos.data.method.tagging;

import android.os.Parcel;

/**
 * Parcelable creator for PhotoTagUploadResponse. It builds a new instance from each parcel.
 */
final class PhotoTagUploadResponse$1
    implements android.os.Parcelable.Creator
{

    private static PhotoTagUploadResponse fromParcel(Parcel parcel)
    {
        return new PhotoTagUploadResponse(parcel);
    }

    private static PhotoTagUploadResponse[] createArray(int i)
    {
        // The array elements are all null.
        return new PhotoTagUploadResponse[i];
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

    PhotoTagUploadResponse$1()
    {
    }
}
