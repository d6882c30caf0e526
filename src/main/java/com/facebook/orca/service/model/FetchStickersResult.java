/*
 * Carries the stickers that a by-id fetch returned across a parcel. writeToParcel writes them as a
 * typed list, and the parcel constructor rebuilds them with Sticker.CREATOR, keeping their order.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.stickers.model.Sticker;
import com.google.common.collect.ImmutableList;

/**
 * The stickers fetched by their ids.
 */
public class FetchStickersResult implements Parcelable {
    /**
     * Parcel creator for FetchStickersResult; it uses the package-private constructor whose byte
     * argument only selects that overload.
     */
    public static final Parcelable.Creator<FetchStickersResult> CREATOR = new Parcelable.Creator() {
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
    };

    /**
     * An ImmutableList, so the result cannot change after construction and getStickers returns it
     * as is.
     */
    private final ImmutableList<Sticker> stickers;

    public FetchStickersResult(ImmutableList<Sticker> stickers) {
        this.stickers = stickers;
    }

    FetchStickersResult(Parcel parcel, byte ignored) {
        // Reads what writeToParcel wrote and nothing more. If that list was null,
        // createTypedArrayList returns null and ImmutableList.copyOf throws a
        // NullPointerException.
        this.stickers = ImmutableList.copyOf(parcel.createTypedArrayList(Sticker.CREATOR));
    }

    public ImmutableList<Sticker> getStickers() {
        return stickers;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(stickers);
    }
}
