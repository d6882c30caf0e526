/*
 * A notification with only the base title and text, parceled entirely by the shared base
 * notification. Unlike its siblings, its parcel constructor takes just the parcel, so the CREATOR
 * calls it directly.
 */
package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reminder of a first-run step the user skipped.
 */
public class NuxSkippableNotification extends SimpleMessagingNotification {
    /**
     * Creator that rebuilds a NuxSkippableNotification from a parcel; its constructor must read fields
     * in their written order.
     */
    public static final Parcelable.Creator<NuxSkippableNotification> CREATOR = new Parcelable.Creator<NuxSkippableNotification>() {
        @Override
        public final NuxSkippableNotification createFromParcel(Parcel parcel)
        {
            return createNotification(parcel);
        }

        @Override
        public final NuxSkippableNotification[] newArray(int size)
        {
            return createArray(size);
        }

        private static NuxSkippableNotification createNotification(Parcel parcel)
        {
            return new NuxSkippableNotification(parcel);
        }

        private static NuxSkippableNotification[] createArray(int size)
        {
            return new NuxSkippableNotification[size];
        }
    };

    public NuxSkippableNotification(String title, String text) {
        super(title, text);
    }

    NuxSkippableNotification(Parcel parcel) {
        // The base reads title then text, the order its writeToParcel writes them; a field added
        // here must be read after this call.
        super(parcel);
    }
}
