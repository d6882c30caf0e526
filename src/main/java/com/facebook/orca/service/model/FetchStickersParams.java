/*
 * Carries a list of sticker ids through a parcel as plain strings. writeToParcel writes them with
 * writeStringList, and the parcel constructor reads them back with createStringArrayList into an
 * immutable list.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

/**
 * Fetches stickers by their ids.
 */
public class FetchStickersParams implements Parcelable {
    /**
     * Parcel creator for FetchStickersParams; it uses the package-private constructor whose byte
     * argument only selects that overload.
     */
    public static final Parcelable.Creator<FetchStickersParams> CREATOR = new Parcelable.Creator() {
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
    };

    /**
     * Ids stay in the order given, and the parcel round trip keeps that order.
     */
    private final ImmutableList<String> stickerIds;

    public FetchStickersParams(ImmutableList<String> stickerIds) {
        this.stickerIds = stickerIds;
    }

    FetchStickersParams(Parcel parcel, byte ignored) {
        // copyOf copies the newly read ArrayList into an ImmutableList, which rejects null
        // elements, so a list written with a null id fails to read back with a
        // NullPointerException.
        this.stickerIds = ImmutableList.copyOf(parcel.createStringArrayList());
    }

    public ImmutableList<String> getStickerIds() {
        return stickerIds;
    }

    @Override
    public int describeContents() {
        // Zero: only strings travel, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(stickerIds);
    }
}
