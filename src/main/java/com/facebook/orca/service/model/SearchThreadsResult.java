/*
 * Wraps the ThreadsCollection that a search matched so it can cross a parcel. writeToParcel writes
 * it as a nested Parcelable, and the parcel constructor reads it back.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.messaging.model.threads.ThreadsCollection;

/**
 * The threads that matched a search.
 */
public class SearchThreadsResult implements Parcelable {
    /**
     * Parcel creator for SearchThreadsResult; it uses the package-private constructor whose byte
     * argument only selects that overload.
     */
    public static final Parcelable.Creator<SearchThreadsResult> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            // Returns an array of i nulls; a negative i throws.
            return newTypedArray(i);
        }

        private static SearchThreadsResult fromParcel(Parcel parcel) {
            return new SearchThreadsResult(parcel, (byte) 0);
        }

        private static SearchThreadsResult[] newTypedArray(int i) {
            return new SearchThreadsResult[i];
        }
    };

    private final ThreadsCollection threads;

    public SearchThreadsResult(ThreadsCollection threads) {
        this.threads = threads;
    }

    SearchThreadsResult(Parcel parcel, byte ignored) {
        // readParcelable needs ThreadsCollection's class loader to find and create that class. It
        // reads the class name written by writeParcelable before the collection's own data.
        this.threads = parcel.readParcelable(ThreadsCollection.class.getClassLoader());
    }

    public ThreadsCollection getThreads() {
        return threads;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // flags are passed through so the collection writes itself under the same write flags as
        // this result.
        parcel.writeParcelable(threads, flags);
    }
}
