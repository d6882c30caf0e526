/*
 * An immutable sticker value that can pass through a Parcel. writeToParcel and CREATOR must keep
 * the same field order (id, packId, uri), because the strings are read back by position.
 */
package com.facebook.stickers.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sticker: its id, its pack and where its image is.
 */
public class Sticker implements Parcelable {
    public static final Parcelable.Creator<Sticker> CREATOR = new Parcelable.Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel source) {
            // Java evaluates constructor arguments left to right, so the three reads return id,
            // packId and uri in the order they were written.
            return new Sticker(source.readString(), source.readString(), source.readString());
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    public final String id;
    public final String packId;
    public final String uri;

    public Sticker(String id, String packId, String uri) {
        this.id = id;
        this.packId = packId;
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(packId);
        out.writeString(uri);
    }
}
