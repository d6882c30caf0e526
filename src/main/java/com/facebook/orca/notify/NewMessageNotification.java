/*
 * Wraps one Message for transport in an intent and round-trips it through a Parcel. It stands
 * apart from the shared base notification because it carries no title or text of its own; both
 * handlers take what they show from the message.
 */
package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.messaging.model.threads.Message;

/**
 * A message has come in: shown in the system tray and, while the app is in the foreground, as an
 * in-app banner.
 */
public class NewMessageNotification implements Parcelable {
    /**
     * Creator that restores a NewMessageNotification from a parcel; reads must follow the order the
     * fields were written.
     */
    public static final Parcelable.Creator<NewMessageNotification> CREATOR = new Parcelable.Creator<NewMessageNotification>() {
        @Override
        public final NewMessageNotification createFromParcel(Parcel parcel)
        {
            return createNotification(parcel);
        }

        @Override
        public final NewMessageNotification[] newArray(int size)
        {
            return createArray(size);
        }

        private static NewMessageNotification createNotification(Parcel parcel)
        {
            // The byte argument only selects the constructor that reads from a parcel.
            return new NewMessageNotification(parcel, (byte) 0);
        }

        private static NewMessageNotification[] createArray(int size)
        {
            return new NewMessageNotification[size];
        }
    };

    private final Message message;

    public NewMessageNotification(Message message) {
        this.message = message;
    }

    NewMessageNotification(Parcel parcel, byte ignored) {
        // readParcelable needs a class loader that can find Message, since writeParcelable
        // recorded the concrete class name ahead of its fields.
        this.message = parcel.readParcelable(Message.class.getClassLoader());
    }

    public Message getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(message, flags);
    }
}
