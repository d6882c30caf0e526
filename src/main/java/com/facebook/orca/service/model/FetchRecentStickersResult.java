package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.stickers.model.Sticker;
import com.google.common.collect.ImmutableList;

/**
 * The stickers the user sent last, newest first.
 */
public class FetchRecentStickersResult implements Parcelable {
    public static final Parcelable.Creator<FetchRecentStickersResult> CREATOR = new FetchRecentStickersResult$1();

    private final ImmutableList<Sticker> stickers;

    public FetchRecentStickersResult(ImmutableList<Sticker> stickers) {
        this.stickers = stickers;
    }

    FetchRecentStickersResult(Parcel parcel, byte ignored) {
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
