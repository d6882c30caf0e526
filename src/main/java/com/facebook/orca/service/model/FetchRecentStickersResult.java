/*
 * Carries a list of stickers between processes as a Parcelable. writeToParcel writes the list as a
 * typed list, and the parcel constructor rebuilds it with Sticker.CREATOR into an immutable list.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.stickers.model.Sticker;
import com.google.common.collect.ImmutableList;

/**
 * The stickers the user sent last, newest first.
 */
public class FetchRecentStickersResult implements Parcelable {
    /**
     * Parcel creator for FetchRecentStickersResult; it goes through the package-private constructor
     * whose byte argument only selects that overload.
     */
    public static final Parcelable.Creator<FetchRecentStickersResult> CREATOR = new Parcelable.Creator() {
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
    };

    private final ImmutableList<Sticker> stickers;

    public FetchRecentStickersResult(ImmutableList<Sticker> stickers) {
        this.stickers = stickers;
    }

    FetchRecentStickersResult(Parcel parcel, byte ignored) {
        // Reads back exactly what writeToParcel wrote. A list written as null reads back as null,
        // which ImmutableList.copyOf rejects with a NullPointerException, so stickers is expected
        // to be non-null.
        this.stickers = ImmutableList.copyOf(parcel.createTypedArrayList(Sticker.CREATOR));
    }

    public ImmutableList<Sticker> getStickers() {
        return stickers;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each Sticker writes itself through its own writeToParcel, after the list size.
        parcel.writeTypedList(stickers);
    }
}
