package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SearchUserParams; the byte argument only selects the parcel-reading constructor.
 */
final class SearchUserParams$1 implements Parcelable.Creator<SearchUserParams> {
    @Override
    public final SearchUserParams createFromParcel(Parcel parcel) {
        return new SearchUserParams(parcel, (byte) 0);
    }

    @Override
    public final SearchUserParams[] newArray(int size) {
        return new SearchUserParams[size];
    }
}
