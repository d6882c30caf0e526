package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message the user wrote could not be sent to its thread.
 */
public class FailedToSendMessageNotification extends SimpleMessagingNotification {
    public static final Parcelable.Creator<FailedToSendMessageNotification> CREATOR = new FailedToSendMessageNotification$1();

    private final String threadId;

    public FailedToSendMessageNotification(String threadId, String title, String text) {
        super(title, text);
        this.threadId = threadId;
    }

    FailedToSendMessageNotification(Parcel parcel, byte ignored) {
        super(parcel);
        this.threadId = parcel.readString();
    }

    public String getThreadId() {
        return threadId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(threadId);
    }
}
