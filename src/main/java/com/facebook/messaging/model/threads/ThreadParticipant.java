/*
 * A parcelable wrapper around a ParticipantInfo, used in a ThreadSummary's participant list; it
 * adds no state of its own and forwards getUserKey to the wrapped info.
 */
package com.facebook.messaging.model.threads;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.user.model.UserKey;

/**
 * A participant of a thread, as the thread knows the participant.
 */
public class ThreadParticipant implements Parcelable {
    public static final Parcelable.Creator<ThreadParticipant> CREATOR = new Parcelable.Creator<ThreadParticipant>() {
        @Override
        public ThreadParticipant createFromParcel(Parcel source) {
            // Reads back the one nested parcelable that writeToParcel writes, using
            // ParticipantInfo's class loader.
            return new ThreadParticipant((ParticipantInfo) source.readParcelable(ParticipantInfo.class.getClassLoader()));
        }

        @Override
        public ThreadParticipant[] newArray(int size) {
            return new ThreadParticipant[size];
        }
    };

    private final ParticipantInfo participantInfo;

    public ThreadParticipant(ParticipantInfo participantInfo) {
        this.participantInfo = participantInfo;
    }

    public ParticipantInfo getParticipantInfo() {
        return participantInfo;
    }

    public UserKey getUserKey() {
        // Returns null for a participant without a key, so callers such as CacheServiceHandler
        // check for null before looking the user up.
        return participantInfo.getUserKey();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(participantInfo, flags);
    }
}
