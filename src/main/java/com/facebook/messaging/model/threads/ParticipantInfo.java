/*
 * A parcelable pair of a UserKey, which may be null, and a display name; hasUserKey tells callers
 * whether the key can be used.
 */
package com.facebook.messaging.model.threads;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.user.model.UserKey;

/**
 * Who takes part in a message or thread: the user's key (null for one without an account) and
 * the name it came with.
 */
public class ParticipantInfo implements Parcelable {
    public static final Parcelable.Creator<ParticipantInfo> CREATOR = new Parcelable.Creator<ParticipantInfo>() {
        @Override
        public ParticipantInfo createFromParcel(Parcel source) {
            // The read order matches writeToParcel: the key, then the name. A null key written by
            // writeParcelable reads back as null.
            return new ParticipantInfo((UserKey) source.readParcelable(UserKey.class.getClassLoader()), source.readString());
        }

        @Override
        public ParticipantInfo[] newArray(int size) {
            return new ParticipantInfo[size];
        }
    };

    private final UserKey userKey;
    private final String name;

    public ParticipantInfo(UserKey userKey, String name) {
        this.userKey = userKey;
        this.name = name;
    }

    /**
     * Check this before using getUserKey, which returns null for a participant without a key.
     */
    public boolean hasUserKey() {
        return userKey != null;
    }

    public UserKey getUserKey() {
        return userKey;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(userKey, flags);
        out.writeString(name);
    }
}
