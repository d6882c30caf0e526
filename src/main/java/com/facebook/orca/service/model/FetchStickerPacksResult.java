/*
 * Carries fetched sticker packs across a parcel. writeToParcel writes them as a typed list, each
 * pack through its own writeToParcel, and the parcel constructor rebuilds them with
 * StickerPack.CREATOR into an immutable list.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.stickers.model.StickerPack;
import com.google.common.collect.ImmutableList;

/**
 * The sticker packs fetched.
 */
public class FetchStickerPacksResult implements Parcelable {
    /**
     * Parcel creator for FetchStickerPacksResult; it goes through the package-private constructor
     * whose byte argument only selects that overload.
     */
    public static final Parcelable.Creator<FetchStickerPacksResult> CREATOR = new Parcelable.Creator() {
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
    };

    /**
     * Immutable once built, so getStickerPacks can hand it out without a copy.
     */
    private final ImmutableList<StickerPack> stickerPacks;

    public FetchStickerPacksResult(ImmutableList<StickerPack> stickerPacks) {
        this.stickerPacks = stickerPacks;
    }

    FetchStickerPacksResult(Parcel parcel, byte ignored) {
        // The read order matches writeToParcel, which writes only this list. A list written as
        // null would read back as null and make ImmutableList.copyOf throw a NullPointerException.
        this.stickerPacks = ImmutableList.copyOf(parcel.createTypedArrayList(StickerPack.CREATOR));
    }

    public ImmutableList<StickerPack> getStickerPacks() {
        return stickerPacks;
    }

    @Override
    public int describeContents() {
        // Zero declares no file descriptors inside the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(stickerPacks);
    }
}
