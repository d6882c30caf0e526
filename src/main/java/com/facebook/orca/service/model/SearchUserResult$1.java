package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SearchUserResult; the byte argument only selects the parcel-reading constructor.
 */
final class SearchUserResult$1 implements Parcelable.Creator<SearchUserResult> {
    @Override
    public final SearchUserResult createFromParcel(Parcel parcel) {
        return new SearchUserResult(parcel, (byte) 0);
    }

    @Override
    public final SearchUserResult[] newArray(int size) {
        return new SearchUserResult[size];
    }
}
