/*
 * A Parcelable holding one int: the per-list limit that FetchFriendRequestsMethod sends as
 * items_to_fetch. The parcel holds just that int.
 */
package com.facebook.friends.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How many friend requests, and as many people the viewer may know, to fetch.
 */
public class FetchFriendRequestsParams implements Parcelable {
    public static final Creator<FetchFriendRequestsParams> CREATOR = new Creator<FetchFriendRequestsParams>() {
        @Override
        public FetchFriendRequestsParams createFromParcel(Parcel source) {
            // Reads the single int that writeToParcel writes.
            return new FetchFriendRequestsParams(source.readInt());
        }

        @Override
        public FetchFriendRequestsParams[] newArray(int size) {
            return new FetchFriendRequestsParams[size];
        }
    };

    public final int itemsToFetch;

    /**
     * No range check is made here; the value is passed on as given.
     */
    public FetchFriendRequestsParams(int itemsToFetch) {
        this.itemsToFetch = itemsToFetch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemsToFetch);
    }
}
