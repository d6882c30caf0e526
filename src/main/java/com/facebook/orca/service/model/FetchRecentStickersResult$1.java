package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for FetchRecentStickersResult; it goes through the package-private constructor
 * whose byte argument only selects that overload.
 */
final class FetchRecentStickersResult$1 implements Parcelable.Creator {
    FetchRecentStickersResult$1() {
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

    private static FetchRecentStickersResult fromParcel(Parcel parcel) {
        return new FetchRecentStickersResult(parcel, (byte) 0);
    }

    private static FetchRecentStickersResult[] newTypedArray(int i) {
        return new FetchRecentStickersResult[i];
    }
}
