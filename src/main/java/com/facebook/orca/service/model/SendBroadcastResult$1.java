package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SendBroadcastResult; it calls the Parcel constructor directly, so that
 * constructor must stay visible in this package.
 */
final class SendBroadcastResult$1 implements Parcelable.Creator {
    SendBroadcastResult$1() {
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

    private static SendBroadcastResult fromParcel(Parcel parcel) {
        return new SendBroadcastResult(parcel);
    }

    private static SendBroadcastResult[] newTypedArray(int i) {
        return new SendBroadcastResult[i];
    }
}
