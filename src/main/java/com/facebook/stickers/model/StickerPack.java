/*
 * A pack value that can pass through a Parcel. writeToParcel writes id, name, then the sticker id
 * list, and CREATOR reads them back in that same order.
 */
package com.facebook.stickers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

/**
 * A pack of stickers: its id, name and the ids of its stickers.
 */
public class StickerPack implements Parcelable {
    public static final Parcelable.Creator<StickerPack> CREATOR = new Parcelable.Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel source) {
            return new StickerPack(source.readString(), source.readString(),
                    ImmutableList.copyOf(source.createStringArrayList()));
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    public final String id;
    public final String name;
    public final ImmutableList<String> stickerIds;

    public StickerPack(String id, String name, ImmutableList<String> stickerIds) {
        this.id = id;
        this.name = name;
        this.stickerIds = stickerIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeStringList(stickerIds);
    }
}
