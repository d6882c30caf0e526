/*
 * An immutable value for one server photo that can be passed in a Parcel; its fields are written
 * as fbid, src, caption and read back in that order.
 */
package com.facebook.photos.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo on the server: its fbid, image URL and caption.
 */
public class FacebookPhoto implements Parcelable {
    private final long fbid;
    private final String src;
    private final String caption;

    public FacebookPhoto(long fbid, String src, String caption) {
        this.fbid = fbid;
        this.src = src;
        this.caption = caption;
    }

    public long getFbid() {
        return fbid;
    }

    public String getSrc() {
        return src;
    }

    public String getCaption() {
        return caption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(fbid);
        dest.writeString(src);
        dest.writeString(caption);
    }

    public static final Creator<FacebookPhoto> CREATOR = new Creator<FacebookPhoto>() {
        @Override
        public FacebookPhoto createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the three reads follow the write order of
            // writeToParcel; reordering either side would mix up src and caption.
            return new FacebookPhoto(source.readLong(), source.readString(), source.readString());
        }

        @Override
        public FacebookPhoto[] newArray(int size) {
            return new FacebookPhoto[size];
        }
    };
}
