/*
 * Holds a thread fetch request and moves it through parcels. writeToParcel writes the criteria,
 * the freshness name and the message count in that order, and CREATOR reads them back in the same
 * order. The constructor is package-private, so code outside this package builds instances through
 * FetchThreadParamsBuilder.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.service.DataFreshnessParam;
import com.facebook.messaging.model.threads.ThreadCriteria;

/**
 * Which thread to fetch, how fresh it must be and how many of its messages to fetch with it.
 */
public class FetchThreadParams implements Parcelable {
    public static final Parcelable.Creator<FetchThreadParams> CREATOR = new Parcelable.Creator<FetchThreadParams>() {
        @Override
        public FetchThreadParams createFromParcel(Parcel source) {
            // Java evaluates these arguments left to right, so the three reads happen in the order
            // writeToParcel wrote them; ThreadCriteria's class loader lets readParcelable find
            // that class.
            return new FetchThreadParams((ThreadCriteria) source.readParcelable(ThreadCriteria.class.getClassLoader()),
                    DataFreshnessParam.valueOf(source.readString()), source.readInt());
        }

        @Override
        public FetchThreadParams[] newArray(int size) {
            return new FetchThreadParams[size];
        }
    };

    private final ThreadCriteria threadCriteria;
    private final DataFreshnessParam dataFreshness;
    private final int numToFetch;

    FetchThreadParams(ThreadCriteria threadCriteria, DataFreshnessParam dataFreshness, int numToFetch) {
        this.threadCriteria = threadCriteria;
        this.dataFreshness = dataFreshness;
        this.numToFetch = numToFetch;
    }

    public ThreadCriteria getThreadCriteria() {
        return threadCriteria;
    }

    public DataFreshnessParam getDataFreshness() {
        return dataFreshness;
    }

    public int getNumToFetch() {
        return numToFetch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(threadCriteria, flags);
        // The freshness travels as its name, so a null dataFreshness throws here.
        out.writeString(dataFreshness.name());
        out.writeInt(numToFetch);
    }
}
