package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for FetchStickerPacksParams; it goes through the package-private constructor
 * whose byte argument only selects that overload.
 */
final class FetchStickerPacksParams$1 implements Parcelable.Creator {
    FetchStickerPacksParams$1() {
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

    private static FetchStickerPacksParams fromParcel(Parcel parcel) {
        return new FetchStickerPacksParams(parcel, (byte) 0);
    }

    private static FetchStickerPacksParams[] newTypedArray(int i) {
        return new FetchStickerPacksParams[i];
    }
}
