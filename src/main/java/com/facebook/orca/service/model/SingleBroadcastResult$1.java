package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SingleBroadcastResult; it calls the Parcel constructor directly, so that
 * constructor must stay visible in this package.
 */
final class SingleBroadcastResult$1 implements Parcelable.Creator {
    SingleBroadcastResult$1() {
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

    private static SingleBroadcastResult fromParcel(Parcel parcel) {
        return new SingleBroadcastResult(parcel);
    }

    private static SingleBroadcastResult[] newTypedArray(int i) {
        return new SingleBroadcastResult[i];
    }
}
