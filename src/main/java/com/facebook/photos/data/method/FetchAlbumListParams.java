package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The album list fetch, of the viewer's albums, takes no values.
 */
public class FetchAlbumListParams implements Parcelable {
    public static final Parcelable.Creator<FetchAlbumListParams> CREATOR = new FetchAlbumListParams$1();

    public FetchAlbumListParams() {
    }

    FetchAlbumListParams(Parcel source, byte ignored) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
