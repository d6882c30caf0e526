/*
 * Parcelable criteria that select a thread by its id; instances come from forThreadId, because the
 * constructor is private.
 */
package com.facebook.messaging.model.threads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which thread a fetch is for.
 */
public class ThreadCriteria implements Parcelable {
    public static final Parcelable.Creator<ThreadCriteria> CREATOR = new Parcelable.Creator<ThreadCriteria>() {
        @Override
        public ThreadCriteria createFromParcel(Parcel source) {
            // Reads back the single string that writeToParcel writes.
            return new ThreadCriteria(source.readString());
        }

        @Override
        public ThreadCriteria[] newArray(int size) {
            return new ThreadCriteria[size];
        }
    };

    private final String threadId;

    /**
     * The constructor is private, so every instance is created through forThreadId.
     */
    private ThreadCriteria(String threadId) {
        this.threadId = threadId;
    }

    public static ThreadCriteria forThreadId(String threadId) {
        return new ThreadCriteria(threadId);
    }

    public String getThreadId() {
        return threadId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(threadId);
    }
}
