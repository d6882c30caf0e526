/*
 * Carries one photo's fbid and its tags to PhotoTagUploadMethod, and can be passed in a Parcel.
 * writeToParcel and the Parcel constructor must keep the same order, fbid first and then the typed
 * tag list, or the tags would be read from the wrong data.
 */
package com.facebook.photos.data.method.tagging;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.photos.base.tagging.Tag;

import java.util.List;

/**
 * The tags to add to one uploaded photo, by its fbid.
 */
public class PhotoTagUploadParams implements Parcelable {
    /**
     * Parcelable creator for PhotoTagUploadParams. It builds a new instance from each parcel.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<PhotoTagUploadParams> CREATOR = new Parcelable.Creator()
    {
        private static PhotoTagUploadParams fromParcel(Parcel parcel)
        {
            return new PhotoTagUploadParams(parcel);
        }

        private static PhotoTagUploadParams[] createArray(int size)
        {
            // The array elements are all null.
            return new PhotoTagUploadParams[size];
        }

        @Override
        public final Object createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        @Override
        public final Object[] newArray(int size)
        {
            return createArray(size);
        }
    };

    private final String photoFbid;
    private final List<Tag> tags;

    public PhotoTagUploadParams(String photoFbid, List<Tag> tags) {
        this.photoFbid = photoFbid;
        this.tags = tags;
    }

    /**
     * Package-private; CREATOR uses it to rebuild an instance from a parcel.
     */
    PhotoTagUploadParams(Parcel source) {
        this.photoFbid = source.readString();
        // Tags are rebuilt through Tag.CREATOR, which pairs with writeTypedList in writeToParcel.
        this.tags = source.createTypedArrayList(Tag.CREATOR);
    }

    public String getPhotoFbid() {
        return photoFbid;
    }

    public List<Tag> getTags() {
        return tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoFbid);
        // writeTypedList writes each tag through the tag's own writeToParcel, after the fbid
        // string.
        dest.writeTypedList(tags);
    }
}
