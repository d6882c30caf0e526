/*
 * A notification with only the title and text of the shared base notification, so writing and
 * reading a Parcel are the base's alone. The CREATOR passes the parcel to the constructor that
 * hands it to the base, which reads title then text in the order the base writes them.
 */
package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message came in while the user was logged out.
 */
public class LoggedOutMessageNotification extends SimpleMessagingNotification {
    /**
     * Creator that rebuilds a LoggedOutMessageNotification from a parcel; its constructor must read
     * fields in their written order.
     */
    public static final Parcelable.Creator<LoggedOutMessageNotification> CREATOR = new Parcelable.Creator<LoggedOutMessageNotification>() {
        @Override
        public final LoggedOutMessageNotification createFromParcel(Parcel parcel)
        {
            return createNotification(parcel);
        }

        @Override
        public final LoggedOutMessageNotification[] newArray(int size)
        {
            return createArray(size);
        }

        private static LoggedOutMessageNotification createNotification(Parcel parcel)
        {
            // The byte argument only selects the constructor that reads from a parcel.
            return new LoggedOutMessageNotification(parcel, (byte) 0);
        }

        private static LoggedOutMessageNotification[] createArray(int size)
        {
            return new LoggedOutMessageNotification[size];
        }
    };

    public LoggedOutMessageNotification(String title, String text) {
        super(title, text);
    }

    /**
     * Any field added to this class must be read here after super(parcel), and written in a
     * writeToParcel override after the base's fields.
     */
    LoggedOutMessageNotification(Parcel parcel, byte ignored) {
        super(parcel);
    }
}
