package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.messaging.model.threads.Message;

/**
 * A message has come in: shown in the system tray and, while the app is in the foreground, as an
 * in-app banner.
 */
public class NewMessageNotification implements Parcelable {
    public static final Parcelable.Creator<NewMessageNotification> CREATOR = new NewMessageNotification$1();

    private final Message message;

    public NewMessageNotification(Message message) {
        this.message = message;
    }

    NewMessageNotification(Parcel parcel, byte ignored) {
        this.message = parcel.readParcelable(Message.class.getClassLoader());
    }

    public Message getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(message, flags);
    }
}
