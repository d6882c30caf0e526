/*
 * Wraps a user id string. Equality, hash and parcelling all depend on the id alone, so equal ids
 * give interchangeable keys in hash maps and across Parcels. Instances come only from fromFbId or
 * from a Parcel, since the constructor is private.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Identifies a user by the user's Facebook id; two keys with the same id are equal.
 */
public final class UserKey implements Parcelable {
    public static final Parcelable.Creator<UserKey> CREATOR = new Parcelable.Creator<UserKey>() {
        @Override
        public UserKey createFromParcel(Parcel source) {
            return new UserKey(source.readString());
        }

        @Override
        public UserKey[] newArray(int size) {
            return new UserKey[size];
        }
    };

    private final String id;

    private UserKey(String id) {
        this.id = id;
    }

    public static UserKey fromFbId(String id) {
        return new UserKey(id);
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserKey && id.equals(((UserKey) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        // Prefixes the id with FACEBOOK:, so id 42 prints as FACEBOOK:42.
        return "FACEBOOK:" + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the id is written, and CREATOR reads it back into a new key.
        out.writeString(id);
    }
}
