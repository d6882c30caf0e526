package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SearchThreadsResult; it uses the package-private constructor whose byte
 * argument only selects that overload.
 */
final class SearchThreadsResult$1 implements Parcelable.Creator {
    SearchThreadsResult$1() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of i nulls; a negative i throws.
        return newTypedArray(i);
    }

    private static SearchThreadsResult fromParcel(Parcel parcel) {
        return new SearchThreadsResult(parcel, (byte) 0);
    }

    private static SearchThreadsResult[] newTypedArray(int i) {
        return new SearchThreadsResult[i];
    }
}
