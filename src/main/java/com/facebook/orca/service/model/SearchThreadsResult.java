package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.messaging.model.threads.ThreadsCollection;

/**
 * The threads that matched a search.
 */
public class SearchThreadsResult implements Parcelable {
    public static final Parcelable.Creator<SearchThreadsResult> CREATOR = new SearchThreadsResult$1();

    private final ThreadsCollection threads;

    public SearchThreadsResult(ThreadsCollection threads) {
        this.threads = threads;
    }

    SearchThreadsResult(Parcel parcel, byte ignored) {
        this.threads = parcel.readParcelable(ThreadsCollection.class.getClassLoader());
    }

    public ThreadsCollection getThreads() {
        return threads;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(threads, flags);
    }
}
