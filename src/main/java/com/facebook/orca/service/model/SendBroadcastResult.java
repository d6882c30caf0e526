/*
 * Collects the per-thread outcomes of a broadcast, as SendBroadcastMethod builds them from the
 * server reply, and moves them through parcels as a typed list of SingleBroadcastResult.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

/**
 * What each thread of a broadcast got, in the order of the threads.
 */
public class SendBroadcastResult implements Parcelable {
    /**
     * Parcel creator for SendBroadcastResult; it calls the Parcel constructor directly, so that
     * constructor must stay visible in this package.
     */
    public static final Parcelable.Creator<SendBroadcastResult> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            // Returns an array of i nulls; a negative i throws.
            return newTypedArray(i);
        }

        private static SendBroadcastResult fromParcel(Parcel parcel) {
            return new SendBroadcastResult(parcel);
        }

        private static SendBroadcastResult[] newTypedArray(int i) {
            return new SendBroadcastResult[i];
        }
    };

    /**
     * Immutable, so getResults can hand it out directly; an empty list means the reply listed no
     * results.
     */
    private final ImmutableList<SingleBroadcastResult> results;

    public SendBroadcastResult(ImmutableList<SingleBroadcastResult> results) {
        this.results = results;
    }

    SendBroadcastResult(Parcel parcel) {
        // Each element is rebuilt by SingleBroadcastResult.CREATOR. The read mirrors
        // writeToParcel, which writes the list size and then each element.
        this.results = ImmutableList.copyOf(parcel.createTypedArrayList(SingleBroadcastResult.CREATOR));
    }

    public ImmutableList<SingleBroadcastResult> getResults() {
        return results;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors travel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(results);
    }
}
