/*
 * An immutable album value that can be passed in a Parcel, written and read as id, name, size,
 * coverUrl.
 */
package com.facebook.photos.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An album: its id, name, number of photos and the URL of its cover photo (null without one).
 */
public class PhotoAlbum implements Parcelable {
    private final long id;
    private final String name;
    private final int size;
    private final String coverUrl;

    public PhotoAlbum(long id, String name, int size, String coverUrl) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.coverUrl = coverUrl;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(size);
        // A null coverUrl goes through writeString and is read back as null.
        dest.writeString(coverUrl);
    }

    public static final Creator<PhotoAlbum> CREATOR = new Creator<PhotoAlbum>() {
        @Override
        public PhotoAlbum createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, so these reads follow writeToParcel's order;
            // both strings are read the same way, so a swap of name and coverUrl on one side would
            // go unnoticed.
            return new PhotoAlbum(source.readLong(), source.readString(), source.readInt(), source.readString());
        }

        @Override
        public PhotoAlbum[] newArray(int size) {
            return new PhotoAlbum[size];
        }
    };
}
