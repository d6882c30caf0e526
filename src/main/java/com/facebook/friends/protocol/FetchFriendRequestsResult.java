/*
 * An immutable result that adds to BaseResult's freshness and client time the pending request
 * total and two person lists. It crosses processes by writing the base fields first, then the
 * count, then each list as a typed list of FriendingPerson.
 */
package com.facebook.friends.protocol;

import android.os.Parcel;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.friends.model.FriendingPerson;
import com.google.common.collect.ImmutableList;

import javax.annotation.concurrent.Immutable;

/**
 * The viewer's pending friend requests (with how many are pending in all) and people the viewer
 * may know.
 */
@Immutable
public class FetchFriendRequestsResult extends BaseResult {
    public static final Creator<FetchFriendRequestsResult> CREATOR = new Creator<FetchFriendRequestsResult>() {
        @Override
        public FetchFriendRequestsResult createFromParcel(Parcel source) {
            return new FetchFriendRequestsResult(source);
        }

        @Override
        public FetchFriendRequestsResult[] newArray(int size) {
            return new FetchFriendRequestsResult[size];
        }
    };

    /**
     * The server's count of all pending requests. It can be larger than friendRequests.size(),
     * since that list is capped by itemsToFetch.
     */
    public final int pendingRequestCount;
    public final ImmutableList<FriendingPerson> friendRequests;
    public final ImmutableList<FriendingPerson> peopleYouMayKnow;

    public FetchFriendRequestsResult(DataFreshnessResult freshness, long clientTimeMs, int pendingRequestCount,
            ImmutableList<FriendingPerson> friendRequests, ImmutableList<FriendingPerson> peopleYouMayKnow) {
        super(freshness, clientTimeMs);
        this.pendingRequestCount = pendingRequestCount;
        this.friendRequests = friendRequests;
        this.peopleYouMayKnow = peopleYouMayKnow;
    }

    /**
     * Must read in writeToParcel's order, with the base fields first via super(source). copyOf
     * turns each read list back into an immutable list.
     */
    private FetchFriendRequestsResult(Parcel source) {
        super(source);
        pendingRequestCount = source.readInt();
        friendRequests = ImmutableList.copyOf(source.createTypedArrayList(FriendingPerson.CREATOR));
        peopleYouMayKnow = ImmutableList.copyOf(source.createTypedArrayList(FriendingPerson.CREATOR));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, so super(source) in the private constructor reads its own
        // fields before the count.
        super.writeToParcel(dest, flags);
        dest.writeInt(pendingRequestCount);
        dest.writeTypedList(friendRequests);
        dest.writeTypedList(peopleYouMayKnow);
    }
}
