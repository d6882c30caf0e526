package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.stickers.model.Sticker;
import com.google.common.collect.ImmutableList;

/**
 * The stickers fetched by their ids.
 */
public class FetchStickersResult implements Parcelable {
    public static final Parcelable.Creator<FetchStickersResult> CREATOR = new FetchStickersResult$1();

    private final ImmutableList<Sticker> stickers;

    public FetchStickersResult(ImmutableList<Sticker> stickers) {
        this.stickers = stickers;
    }

    FetchStickersResult(Parcel parcel, byte ignored) {
        this.stickers = ImmutableList.copyOf(parcel.createTypedArrayList(Sticker.CREATOR));
    }

    public ImmutableList<Sticker> getStickers() {
        return stickers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(stickers);
    }
}
