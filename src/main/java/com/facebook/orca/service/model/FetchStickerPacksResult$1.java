package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for FetchStickerPacksResult; it goes through the package-private constructor
 * whose byte argument only selects that overload.
 */
final class FetchStickerPacksResult$1 implements Parcelable.Creator {
    FetchStickerPacksResult$1() {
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

    private static FetchStickerPacksResult fromParcel(Parcel parcel) {
        return new FetchStickerPacksResult(parcel, (byte) 0);
    }

    private static FetchStickerPacksResult[] newTypedArray(int i) {
        return new FetchStickerPacksResult[i];
    }
}
