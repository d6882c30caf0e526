package com.facebook.photos.data.method.tagging;

import android.os.Parcel;

/**
 * Parcelable creator for PhotoTagUploadParams. It builds a new instance from each parcel.
 */
final class PhotoTagUploadParams$1
    implements android.os.Parcelable.Creator
{

    private static PhotoTagUploadParams fromParcel(Parcel parcel)
    {
        return new PhotoTagUploadParams(parcel);
    }

    private static PhotoTagUploadParams[] createArray(int i)
    {
        // The array elements are all null.
        return new PhotoTagUploadParams[i];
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

    PhotoTagUploadParams$1()
    {
    }
}
