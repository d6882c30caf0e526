/*
 * Holds a profile's id, display name and picture URL as public final fields, and moves them
 * through parcels in that order.
 */
package com.facebook.pages.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person or page as a page's lists show it: id, name and picture.
 */
public class FacebookProfile implements Parcelable {
    public static final Parcelable.Creator<FacebookProfile> CREATOR = new Parcelable.Creator<FacebookProfile>() {
        @Override
        public FacebookProfile createFromParcel(Parcel source) {
            // Arguments evaluate left to right, so the long and the two strings are read in the
            // order writeToParcel wrote them: id, displayName, pictureUrl.
            return new FacebookProfile(source.readLong(), source.readString(), source.readString());
        }

        @Override
        public FacebookProfile[] newArray(int size) {
            return new FacebookProfile[size];
        }
    };

    public final long id;
    public final String displayName;
    public final String pictureUrl;

    public FacebookProfile(long id, String displayName, String pictureUrl) {
        this.id = id;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Any change to this order needs the same change in CREATOR.
        out.writeLong(id);
        out.writeString(displayName);
        out.writeString(pictureUrl);
    }
}
