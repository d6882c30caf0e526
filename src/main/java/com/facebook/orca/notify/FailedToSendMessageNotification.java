/*
 * Adds a thread id to the title and text kept by the shared base notification, and round-trips all
 * three through a Parcel. Writing lets the base put title and text first and then appends the id;
 * the parcel constructor reads back in that same order, so the CREATOR rebuilds an equal
 * notification from what was written.
 */
package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message the user wrote could not be sent to its thread.
 */
public class FailedToSendMessageNotification extends SimpleMessagingNotification {
    /**
     * Creator that rebuilds a FailedToSendMessageNotification from a parcel; its constructor must read
     * fields in the order they were written.
     */
    public static final Parcelable.Creator<FailedToSendMessageNotification> CREATOR = new Parcelable.Creator<FailedToSendMessageNotification>() {
        @Override
        public final FailedToSendMessageNotification createFromParcel(Parcel parcel)
        {
            return createNotification(parcel);
        }

        @Override
        public final FailedToSendMessageNotification[] newArray(int size)
        {
            return createArray(size);
        }

        private static FailedToSendMessageNotification createNotification(Parcel parcel)
        {
            // The byte argument only selects the constructor that reads from a parcel.
            return new FailedToSendMessageNotification(parcel, (byte) 0);
        }

        private static FailedToSendMessageNotification[] createArray(int size)
        {
            return new FailedToSendMessageNotification[size];
        }
    };

    private final String threadId;

    public FailedToSendMessageNotification(String threadId, String title, String text) {
        super(title, text);
        this.threadId = threadId;
    }

    FailedToSendMessageNotification(Parcel parcel, byte ignored) {
        super(parcel);
        // Must follow super(parcel), which has already consumed title and text; any field added
        // later must be read here in the order writeToParcel writes it.
        this.threadId = parcel.readString();
    }

    public String getThreadId() {
        return threadId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written after the base fields to match the read in the parcel constructor.
        parcel.writeString(threadId);
    }
}
