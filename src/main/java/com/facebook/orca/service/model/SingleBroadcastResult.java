/*
 * Pairs a thread id with the id of the message the broadcast created in that thread, and moves the
 * pair through parcels as two strings, thread id first.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What one thread of a broadcast got: the id of the message sent to it.
 */
public class SingleBroadcastResult implements Parcelable {
    /**
     * Parcel creator for SingleBroadcastResult; it calls the Parcel constructor directly, so that
     * constructor must stay visible in this package.
     */
    public static final Parcelable.Creator<SingleBroadcastResult> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            // Returns an array of i nulls; a negative i throws.
            return newTypedArray(i);
        }

        private static SingleBroadcastResult fromParcel(Parcel parcel) {
            return new SingleBroadcastResult(parcel);
        }

        private static SingleBroadcastResult[] newTypedArray(int i) {
            return new SingleBroadcastResult[i];
        }
    };

    private final String threadId;
    private final String messageId;

    /**
     * Takes the values as SendBroadcastMethod reads them from each reply entry: thread_id and id.
     */
    public SingleBroadcastResult(String threadId, String messageId) {
        this.threadId = threadId;
        this.messageId = messageId;
    }

    SingleBroadcastResult(Parcel parcel) {
        // Read order must match writeToParcel, because both ids are strings and swapping these two
        // reads would silently swap them.
        this.threadId = parcel.readString();
        this.messageId = parcel.readString();
    }

    public String getThreadId() {
        return threadId;
    }

    public String getMessageId() {
        return messageId;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeString accepts null, so a null id reads back as null.
        parcel.writeString(threadId);
        parcel.writeString(messageId);
    }
}
