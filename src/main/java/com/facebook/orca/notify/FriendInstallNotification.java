package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A friend has started using messaging.
 */
public class FriendInstallNotification extends SimpleMessagingNotification {
    public static final Parcelable.Creator<FriendInstallNotification> CREATOR = new FriendInstallNotification$1();

    private final String userId;

    public FriendInstallNotification(String userId, String title, String text) {
        super(title, text);
        this.userId = userId;
    }

    FriendInstallNotification(Parcel parcel, byte ignored) {
        super(parcel);
        this.userId = parcel.readString();
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(userId);
    }
}
