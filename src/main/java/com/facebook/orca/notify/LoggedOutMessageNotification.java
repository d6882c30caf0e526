package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message came in while the user was logged out.
 */
public class LoggedOutMessageNotification extends SimpleMessagingNotification {
    public static final Parcelable.Creator<LoggedOutMessageNotification> CREATOR = new LoggedOutMessageNotification$1();

    public LoggedOutMessageNotification(String title, String text) {
        super(title, text);
    }

    LoggedOutMessageNotification(Parcel parcel, byte ignored) {
        super(parcel);
    }
}
