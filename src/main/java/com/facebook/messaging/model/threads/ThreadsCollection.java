/*
 * A parcelable page of ThreadSummary items, with a flag telling whether the page reaches the
 * oldest thread.
 */
package com.facebook.messaging.model.threads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

/**
 * A run of threads, newest first, and whether it reaches the oldest thread.
 */
public class ThreadsCollection implements Parcelable {
    public static final Parcelable.Creator<ThreadsCollection> CREATOR = new Parcelable.Creator<ThreadsCollection>() {
        @Override
        public ThreadsCollection createFromParcel(Parcel source) {
            // Reads in write order: the typed list through ThreadSummary.CREATOR, then the flag as
            // an int, where any nonzero value means true.
            return new ThreadsCollection(ImmutableList.copyOf(source.createTypedArrayList(ThreadSummary.CREATOR)),
                    source.readInt() != 0);
        }

        @Override
        public ThreadsCollection[] newArray(int size) {
            return new ThreadsCollection[size];
        }
    };

    /**
     * The list is immutable, so getThreads returns it directly.
     */
    private final ImmutableList<ThreadSummary> threads;
    private final boolean includesLastThread;

    public ThreadsCollection(ImmutableList<ThreadSummary> threads, boolean includesLastThread) {
        this.threads = threads;
        this.includesLastThread = includesLastThread;
    }

    public ImmutableList<ThreadSummary> getThreads() {
        return threads;
    }

    public boolean includesLastThread() {
        return includesLastThread;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(threads);
        // The boolean is written with writeInt: true is written as 1 and reads back as true, false
        // as 0.
        out.writeInt(includesLastThread ? 1 : 0);
    }
}
