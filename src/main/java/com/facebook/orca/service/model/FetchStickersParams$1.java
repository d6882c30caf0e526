package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for FetchStickersParams; it uses the package-private constructor whose byte
 * argument only selects that overload.
 */
final class FetchStickersParams$1 implements Parcelable.Creator {
    FetchStickersParams$1() {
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

    private static FetchStickersParams fromParcel(Parcel parcel) {
        return new FetchStickersParams(parcel, (byte) 0);
    }

    private static FetchStickersParams[] newTypedArray(int i) {
        return new FetchStickersParams[i];
    }
}
