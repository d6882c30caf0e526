/*
 * A BaseResult that also carries a thread summary and its users through parcels. The base class
 * writes and reads its own fields first, and this class then appends the summary and the typed
 * user list, so writeToParcel and the parcel constructor must both start with the super call.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.user.model.User;
import com.google.common.collect.ImmutableList;

/**
 * A fetched thread with the users who take part in it.
 */
public class FetchThreadResult extends BaseResult {
    public static final Parcelable.Creator<FetchThreadResult> CREATOR = new Parcelable.Creator<FetchThreadResult>() {
        @Override
        public FetchThreadResult createFromParcel(Parcel source) {
            return new FetchThreadResult(source);
        }

        @Override
        public FetchThreadResult[] newArray(int size) {
            return new FetchThreadResult[size];
        }
    };

    private final ThreadSummary threadSummary;
    private final ImmutableList<User> users;

    public FetchThreadResult(DataFreshnessResult freshness, long clientTimeMs, ThreadSummary threadSummary,
            ImmutableList<User> users) {
        super(freshness, clientTimeMs);
        this.threadSummary = threadSummary;
        this.users = users;
    }

    /**
     * Private, yet CREATOR can call it because the anonymous class is nested in this one.
     */
    private FetchThreadResult(Parcel source) {
        // Must come first: it consumes the base fields written by super.writeToParcel, which
        // leaves the parcel at the summary.
        super(source);
        this.threadSummary = source.readParcelable(ThreadSummary.class.getClassLoader());
        // Users are rebuilt with User.CREATOR into an immutable list; a list written as null would
        // read back as null and make copyOf throw.
        this.users = ImmutableList.copyOf(source.createTypedArrayList(User.CREATOR));
    }

    public ThreadSummary getThreadSummary() {
        return threadSummary;
    }

    public ImmutableList<User> getUsers() {
        return users;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(threadSummary, flags);
        out.writeTypedList(users);
    }
}
