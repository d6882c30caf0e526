/*
 * Pairs a UserKey with a name and carries both through a Parcel. writeToParcel and CREATOR must
 * keep the same field order: key, then name.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as the server describes the user: key and display name.
 */
public class User implements Parcelable {
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            // Reads in the order writeToParcel wrote: first the key, loaded with UserKey's class
            // loader so its CREATOR can be found, then the name.
            return new User(source.readParcelable(UserKey.class.getClassLoader()), source.readString());
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    private final UserKey key;
    private final String name;

    public User(UserKey key, String name) {
        this.key = key;
        this.name = name;
    }

    public UserKey getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // Nothing written holds file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(key, flags);
        out.writeString(name);
    }
}
