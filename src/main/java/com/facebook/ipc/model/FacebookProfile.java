/*
 * An immutable value holder for a profile's numeric id, display name and image URL, all public
 * final fields set once by the constructor.
 */
package com.facebook.ipc.model;

/**
 * A profile (a person or a page) as the server lists it.
 */
public class FacebookProfile {
    public final long mId;
    public final String mDisplayName;
    public final String mImageUrl;

    public FacebookProfile(long id, String displayName, String imageUrl) {
        this.mId = id;
        this.mDisplayName = displayName;
        this.mImageUrl = imageUrl;
    }
}
