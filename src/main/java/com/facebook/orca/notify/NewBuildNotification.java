package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A newer build of the app can be installed.
 */
public class NewBuildNotification extends SimpleMessagingNotification {
    public static final Parcelable.Creator<NewBuildNotification> CREATOR = new NewBuildNotification$1();

    public NewBuildNotification(String title, String text) {
        super(title, text);
    }

    NewBuildNotification(Parcel parcel, byte ignored) {
        super(parcel);
    }
}
