package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

/**
 * Fetches stickers by their ids.
 */
public class FetchStickersParams implements Parcelable {
    public static final Parcelable.Creator<FetchStickersParams> CREATOR = new FetchStickersParams$1();

    private final ImmutableList<String> stickerIds;

    public FetchStickersParams(ImmutableList<String> stickerIds) {
        this.stickerIds = stickerIds;
    }

    FetchStickersParams(Parcel parcel, byte ignored) {
        this.stickerIds = ImmutableList.copyOf(parcel.createStringArrayList());
    }

    public ImmutableList<String> getStickerIds() {
        return stickerIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(stickerIds);
    }
}
