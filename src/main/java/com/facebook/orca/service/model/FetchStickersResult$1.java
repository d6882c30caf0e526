package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for FetchStickersResult; it uses the package-private constructor whose byte
 * argument only selects that overload.
 */
final class FetchStickersResult$1 implements Parcelable.Creator {
    FetchStickersResult$1() {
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

    private static FetchStickersResult fromParcel(Parcel parcel) {
        return new FetchStickersResult(parcel, (byte) 0);
    }

    private static FetchStickersResult[] newTypedArray(int i) {
        return new FetchStickersResult[i];
    }
}
