/*
 * Carries three unread counts for a managed page across a Parcel as three ints. writeToParcel and
 * createFromParcel must agree on the order: likes, then messages, then notifications.
 */
package com.facebook.pages.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What is new on a page the user manages: likes, messages and notifications not yet seen.
 */
public class PageNotificationCounts implements Parcelable {
    public static final Parcelable.Creator<PageNotificationCounts> CREATOR = new Parcelable.Creator<PageNotificationCounts>() {
        @Override
        public PageNotificationCounts createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the three reads fill newLikes,
            // unreadMessages and unseenNotifications in the order writeToParcel wrote them;
            // reordering either side swaps the counts.
            return new PageNotificationCounts(source.readInt(), source.readInt(), source.readInt());
        }

        @Override
        public PageNotificationCounts[] newArray(int size) {
            return new PageNotificationCounts[size];
        }
    };

    public final int newLikes;
    public final int unreadMessages;
    public final int unseenNotifications;

    public PageNotificationCounts(int newLikes, int unreadMessages, int unseenNotifications) {
        this.newLikes = newLikes;
        this.unreadMessages = unreadMessages;
        this.unseenNotifications = unseenNotifications;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(newLikes);
        out.writeInt(unreadMessages);
        out.writeInt(unseenNotifications);
    }
}
