package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.stickers.model.StickerPack;
import com.google.common.collect.ImmutableList;

/**
 * The sticker packs fetched.
 */
public class FetchStickerPacksResult implements Parcelable {
    public static final Parcelable.Creator<FetchStickerPacksResult> CREATOR = new FetchStickerPacksResult$1();

    private final ImmutableList<StickerPack> stickerPacks;

    public FetchStickerPacksResult(ImmutableList<StickerPack> stickerPacks) {
        this.stickerPacks = stickerPacks;
    }

    FetchStickerPacksResult(Parcel parcel, byte ignored) {
        this.stickerPacks = ImmutableList.copyOf(parcel.createTypedArrayList(StickerPack.CREATOR));
    }

    public ImmutableList<StickerPack> getStickerPacks() {
        return stickerPacks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(stickerPacks);
    }
}
