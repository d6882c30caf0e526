/*
 * Adds the id of the friend's user to the title and text kept by the shared base notification, and
 * travels through a Parcel as the base fields first, then that id. The CREATOR's parcel
 * constructor depends on that order matching writeToParcel.
 */
package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A friend has started using messaging.
 */
public class FriendInstallNotification extends SimpleMessagingNotification {
    /**
     * Creator that lets a FriendInstallNotification be restored from a parcel, for example when
     * carried in an intent or bundle.
     */
    public static final Parcelable.Creator<FriendInstallNotification> CREATOR = new Parcelable.Creator<FriendInstallNotification>() {
        @Override
        public final FriendInstallNotification createFromParcel(Parcel parcel)
        {
            return createNotification(parcel);
        }

        @Override
        public final FriendInstallNotification[] newArray(int size)
        {
            return createArray(size);
        }

        private static FriendInstallNotification createNotification(Parcel parcel)
        {
            // The byte argument only picks the parcel-reading constructor.
            return new FriendInstallNotification(parcel, (byte) 0);
        }

        private static FriendInstallNotification[] createArray(int size)
        {
            return new FriendInstallNotification[size];
        }
    };

    private final String userId;

    public FriendInstallNotification(String userId, String title, String text) {
        super(title, text);
        this.userId = userId;
    }

    FriendInstallNotification(Parcel parcel, byte ignored) {
        super(parcel);
        // Read only after super(parcel) has consumed title and text, mirroring writeToParcel.
        this.userId = parcel.readString();
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Appended after the base fields; moving it before super.writeToParcel would make the
        // reader take it as the title.
        parcel.writeString(userId);
    }
}
