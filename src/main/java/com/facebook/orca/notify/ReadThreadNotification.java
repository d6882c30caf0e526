package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

/**
 * Threads were read elsewhere, so their notifications go.
 */
public class ReadThreadNotification implements Parcelable {
    public static final Parcelable.Creator<ReadThreadNotification> CREATOR = new ReadThreadNotification$1();

    private final ImmutableList<String> threadIds;

    public ReadThreadNotification(ImmutableList<String> threadIds) {
        this.threadIds = threadIds;
    }

    ReadThreadNotification(Parcel parcel, byte ignored) {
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
        parcel.writeStringList(threadIds);
    }
}
