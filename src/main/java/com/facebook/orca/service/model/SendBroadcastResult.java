package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

/**
 * What each thread of a broadcast got, in the order of the threads.
 */
public class SendBroadcastResult implements Parcelable {
    public static final Parcelable.Creator<SendBroadcastResult> CREATOR = new SendBroadcastResult$1();

    private final ImmutableList<SingleBroadcastResult> results;

    public SendBroadcastResult(ImmutableList<SingleBroadcastResult> results) {
        this.results = results;
    }

    SendBroadcastResult(Parcel parcel) {
        this.results = ImmutableList.copyOf(parcel.createTypedArrayList(SingleBroadcastResult.CREATOR));
    }

    public ImmutableList<SingleBroadcastResult> getResults() {
        return results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(results);
    }
}
