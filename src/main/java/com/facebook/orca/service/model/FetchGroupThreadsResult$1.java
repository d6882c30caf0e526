package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for FetchGroupThreadsResult; the byte argument only selects the parcel-reading constructor.
 */
final class FetchGroupThreadsResult$1 implements Parcelable.Creator<FetchGroupThreadsResult> {
    @Override
    public final FetchGroupThreadsResult createFromParcel(Parcel parcel) {
        return new FetchGroupThreadsResult(parcel, (byte) 0);
    }

    @Override
    public final FetchGroupThreadsResult[] newArray(int size) {
        return new FetchGroupThreadsResult[size];
    }
}
