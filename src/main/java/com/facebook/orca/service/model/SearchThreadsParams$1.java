package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SearchThreadsParams; it uses the package-private constructor whose byte
 * argument only selects that overload.
 */
final class SearchThreadsParams$1 implements Parcelable.Creator {
    SearchThreadsParams$1() {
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

    private static SearchThreadsParams fromParcel(Parcel parcel) {
        return new SearchThreadsParams(parcel, (byte) 0);
    }

    private static SearchThreadsParams[] newTypedArray(int i) {
        return new SearchThreadsParams[i];
    }
}
