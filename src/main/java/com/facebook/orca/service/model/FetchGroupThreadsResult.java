/*
 * Holds the outcome of a group-thread fetch: a threads collection, users, thread and other id
 * lists, a has-more flag, server time and a service exception, on top of the freshness and client
 * time kept by BaseResult. Instances come either from FetchGroupThreadsResultBuilder.build(),
 * which hands the builder to the package-private constructor, or from CREATOR when a parcel is
 * read. writeToParcel and the parcel-reading constructor must keep the same field order, because a
 * parcel carries values only by position.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.messaging.model.threads.ThreadsCollection;
import com.facebook.user.model.User;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.concurrent.Immutable;

@Immutable
public class FetchGroupThreadsResult extends BaseResult implements Parcelable {
    /**
     * Parcel creator for FetchGroupThreadsResult; the byte argument only selects the parcel-reading constructor.
     */
    public static final Parcelable.Creator<FetchGroupThreadsResult> CREATOR = new Parcelable.Creator<FetchGroupThreadsResult>() {
        @Override
        public final FetchGroupThreadsResult createFromParcel(Parcel parcel) {
            return new FetchGroupThreadsResult(parcel, (byte) 0);
        }

        @Override
        public final FetchGroupThreadsResult[] newArray(int size) {
            return new FetchGroupThreadsResult[size];
        }
    };
    private final long serverTime;
    private final boolean hasMore;
    private final ImmutableList<String> otherIds;
    private final ImmutableList<String> threadIds;
    private final ThreadsCollection threadsCollection;
    private final ServiceException serviceException;
    private final ImmutableList<User> users;

    // Accessor constructor used by the parcel creator.
    FetchGroupThreadsResult(Parcel parcel, byte ignored) {
        this(parcel);
    }

    /**
     * A new builder starts with empty lists and both times at -1, so freshness is the only field
     * that must be set before build().
     */
    public static FetchGroupThreadsResultBuilder newBuilder() {
        return new FetchGroupThreadsResultBuilder();
    }

    FetchGroupThreadsResult(FetchGroupThreadsResultBuilder fetchGroupThreadsResultBuilder) {
        super(fetchGroupThreadsResultBuilder.getFreshness(), fetchGroupThreadsResultBuilder.getClientTime());
        // A builder with no freshness set is rejected here with NullPointerException; this check
        // can only come after the super call, which Java requires to run first.
        Preconditions.checkNotNull(fetchGroupThreadsResultBuilder.getFreshness());
        this.threadsCollection = fetchGroupThreadsResultBuilder.getThreadsCollection();
        // copyOf detaches the result from the builder, so later changes to a mutable list handed
        // to the builder do not reach this object; a null list set on the builder throws
        // NullPointerException here.
        this.users = ImmutableList.copyOf(fetchGroupThreadsResultBuilder.getUsers());
        this.threadIds = ImmutableList.copyOf(fetchGroupThreadsResultBuilder.getThreadIds());
        this.otherIds = ImmutableList.copyOf(fetchGroupThreadsResultBuilder.getOtherIds());
        this.hasMore = fetchGroupThreadsResultBuilder.getHasMore();
        this.serverTime = fetchGroupThreadsResultBuilder.getServerTime();
        this.serviceException = fetchGroupThreadsResultBuilder.getServiceException();
    }

    private FetchGroupThreadsResult(Parcel parcel) {
        super(parcel);
        // Reads follow writeToParcel's order exactly: base fields, collection, users, thread ids,
        // other ids, has-more, server time, exception.
        this.threadsCollection = parcel.readParcelable(ThreadsCollection.class.getClassLoader());
        this.users = ImmutableList.copyOf(parcel.readArrayList(User.class.getClassLoader()));
        this.threadIds = ImmutableList.copyOf(parcel.createStringArrayList());
        this.otherIds = ImmutableList.copyOf(parcel.createStringArrayList());
        // hasMore travels as an int, written as 1 for true and 0 for false.
        this.hasMore = parcel.readInt() != 0;
        this.serverTime = parcel.readLong();
        this.serviceException = parcel.readParcelable(ServiceException.class.getClassLoader());
    }

    public final ThreadsCollection getThreadsCollection() {
        return this.threadsCollection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The base class writes its fields first, matching the super(parcel) call that starts the
        // reading constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.threadsCollection, flags);
        parcel.writeList(this.users);
        parcel.writeStringList(this.threadIds);
        parcel.writeStringList(this.otherIds);
        parcel.writeInt(this.hasMore ? 1 : 0);
        parcel.writeLong(this.serverTime);
        parcel.writeParcelable(this.serviceException, flags);
    }
}
