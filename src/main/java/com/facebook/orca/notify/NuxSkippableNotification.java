package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reminder of a first-run step the user skipped.
 */
public class NuxSkippableNotification extends SimpleMessagingNotification {
    public static final Parcelable.Creator<NuxSkippableNotification> CREATOR = new NuxSkippableNotification$1();

    public NuxSkippableNotification(String title, String text) {
        super(title, text);
    }

    NuxSkippableNotification(Parcel parcel) {
        super(parcel);
    }
}
