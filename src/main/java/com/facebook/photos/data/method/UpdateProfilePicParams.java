/*
 * Carries the photo fbid, profile id and crop through a parcel between the activity's updater and
 * the service handler; writeToParcel and CREATOR must keep the same field order.
 */
package com.facebook.photos.data.method;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which photo becomes whose profile picture, cropped to a rectangle of the photo's pixels.
 */
public class UpdateProfilePicParams implements Parcelable {
    private final long photoFbid;
    private final String profileId;
    /**
     * Stored as given, not copied, so getCrop returns the same Rect the caller passed.
     */
    private final Rect crop;

    public UpdateProfilePicParams(long photoFbid, String profileId, Rect crop) {
        this.photoFbid = photoFbid;
        this.profileId = profileId;
        this.crop = crop;
    }

    public long getPhotoFbid() {
        return photoFbid;
    }

    public String getProfileId() {
        return profileId;
    }

    public Rect getCrop() {
        return crop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(photoFbid);
        dest.writeString(profileId);
        // The order is long, string, Rect; createFromParcel reads in exactly this order, so
        // reordering either side corrupts every field after the change.
        dest.writeParcelable(crop, flags);
    }

    public static final Creator<UpdateProfilePicParams> CREATOR = new Creator<UpdateProfilePicParams>() {
        @Override
        public UpdateProfilePicParams createFromParcel(Parcel source) {
            // Rect's class loader is passed so the parcel can rebuild the Rect.
            return new UpdateProfilePicParams(source.readLong(), source.readString(), source.<Rect>readParcelable(Rect.class.getClassLoader()));
        }

        @Override
        public UpdateProfilePicParams[] newArray(int size) {
            return new UpdateProfilePicParams[size];
        }
    };
}
