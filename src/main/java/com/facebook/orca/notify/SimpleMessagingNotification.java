/*
 * Shared base for notifications made of a title and a text: it writes title then text to a Parcel,
 * its parcel constructor reads them in that order, and subclasses put their own fields after
 * these.
 */
package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification shown in the system tray as it comes: a title and a text.
 */
public abstract class SimpleMessagingNotification implements Parcelable {
    private final String title;
    private final String text;

    protected SimpleMessagingNotification(String title, String text) {
        this.title = title;
        this.text = text;
    }

    protected SimpleMessagingNotification(Parcel parcel) {
        this.title = parcel.readString();
        this.text = parcel.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(text);
    }
}
