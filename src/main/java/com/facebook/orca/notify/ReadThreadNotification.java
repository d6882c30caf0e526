/*
 * Carries the ids of threads read elsewhere and round-trips them through a Parcel as a string
 * list. The system-tray handler cancels the new-message notification tagged with each id, so one
 * ReadThreadNotification can clear several threads at once.
 */
package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

/**
 * Threads were read elsewhere, so their notifications go.
 */
public class ReadThreadNotification implements Parcelable {
    /**
     * Creator that restores a ReadThreadNotification from a parcel so it can travel in intents or
     * bundles.
     */
    public static final Parcelable.Creator<ReadThreadNotification> CREATOR = new Parcelable.Creator<ReadThreadNotification>() {
        @Override
        public final ReadThreadNotification createFromParcel(Parcel parcel)
        {
            return createNotification(parcel);
        }

        @Override
        public final ReadThreadNotification[] newArray(int size)
        {
            return createArray(size);
        }

        private static ReadThreadNotification createNotification(Parcel parcel)
        {
            // The byte argument only selects the parcel-reading constructor.
            return new ReadThreadNotification(parcel, (byte) 0);
        }

        private static ReadThreadNotification[] createArray(int size)
        {
            return new ReadThreadNotification[size];
        }
    };

    private final ImmutableList<String> threadIds;

    public ReadThreadNotification(ImmutableList<String> threadIds) {
        this.threadIds = threadIds;
    }

    ReadThreadNotification(Parcel parcel, byte ignored) {
        // createStringArrayList reads back what writeStringList wrote, the element count and then
        // the strings, and copyOf turns the mutable ArrayList into an ImmutableList again.
        this.threadIds = ImmutableList.copyOf(parcel.createStringArrayList());
    }

    public ImmutableList<String> getThreadIds() {
        return threadIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // An ImmutableList is a List, so it goes to the parcel as it is; order and duplicates are
        // kept.
        parcel.writeStringList(threadIds);
    }
}
