/*
 * Describes one tag as the tagged id, a display name and a point in fractions of the photo. It
 * implements Parcelable so tags can be passed in Bundles and Intents.
 */
package com.facebook.photos.base.tagging;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person tagged in a photo, at a point of the photo given as fractions of its width and height.
 */
public class Tag implements Parcelable {
    private final long taggedId;
    private final String name;
    private final float x;
    private final float y;

    public Tag(long taggedId, String name, float x, float y) {
        this.taggedId = taggedId;
        this.name = name;
        this.x = x;
        this.y = y;
    }

    public long getTaggedId() {
        return taggedId;
    }

    public String getName() {
        return name;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is long, String, float, float. createFromParcel must read in exactly
        // this order.
        dest.writeLong(taggedId);
        dest.writeString(name);
        dest.writeFloat(x);
        dest.writeFloat(y);
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the two readFloat calls fill x and then
            // y, matching the write order.
            return new Tag(source.readLong(), source.readString(), source.readFloat(), source.readFloat());
        }

        @Override
        public Tag[] newArray(int size) {
            // Android uses this to make arrays of tags when unparcelling.
            return new Tag[size];
        }
    };
}
