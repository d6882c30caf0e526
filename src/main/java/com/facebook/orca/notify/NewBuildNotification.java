/*
 * A notification with only the base title and text, parceled entirely by the shared base
 * notification: its CREATOR hands the parcel to the constructor that forwards it to the base,
 * which reads title then text.
 */
package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A newer build of the app can be installed.
 */
public class NewBuildNotification extends SimpleMessagingNotification {
    /**
     * Creator that rebuilds a NewBuildNotification from a parcel, keeping it transportable in intents
     * and bundles.
     */
    public static final Parcelable.Creator<NewBuildNotification> CREATOR = new Parcelable.Creator<NewBuildNotification>() {
        @Override
        public final NewBuildNotification createFromParcel(Parcel parcel)
        {
            return createNotification(parcel);
        }

        @Override
        public final NewBuildNotification[] newArray(int size)
        {
            return createArray(size);
        }

        private static NewBuildNotification createNotification(Parcel parcel)
        {
            // The byte argument only picks the parcel-reading constructor.
            return new NewBuildNotification(parcel, (byte) 0);
        }

        private static NewBuildNotification[] createArray(int size)
        {
            return new NewBuildNotification[size];
        }
    };

    public NewBuildNotification(String title, String text) {
        super(title, text);
    }

    /**
     * Stays in step with the base's writeToParcel because this class writes nothing of its own.
     */
    NewBuildNotification(Parcel parcel, byte ignored) {
        super(parcel);
    }
}
