/*
 * Carries a page id and a list of metric names across a Parcel: the id as a long, then the names
 * as a string list. The package-private constructor reads them back in that order.
 */
package com.facebook.pages.data.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

/**
 * Which page's insights to fetch, and which metrics.
 */
public class FetchPageInsightsParams implements Parcelable {
    /**
     * Parcel creator. Rebuilding is left entirely to the FetchPageInsightsParams parcel constructor.
     */
    public static final Parcelable.Creator<FetchPageInsightsParams> CREATOR = new Parcelable.Creator<FetchPageInsightsParams>() {
        public final FetchPageInsightsParams createFromParcel(Parcel parcel)
        {
            return new FetchPageInsightsParams(parcel);
        }

        public final FetchPageInsightsParams[] newArray(int size)
        {
            return new FetchPageInsightsParams[size];
        }
    };

    private final long pageId;
    private final ImmutableList<String> metrics;

    public FetchPageInsightsParams(long pageId, ImmutableList<String> metrics) {
        this.pageId = pageId;
        this.metrics = metrics;
    }

    FetchPageInsightsParams(Parcel parcel) {
        this.pageId = parcel.readLong();
        // createStringArrayList gives a mutable list, and copying it keeps the field immutable.
        // ImmutableList.copyOf rejects null elements, so a null metric name would fail here on
        // read.
        this.metrics = ImmutableList.copyOf(parcel.createStringArrayList());
    }

    public long getPageId() {
        return pageId;
    }

    public ImmutableList<String> getMetrics() {
        return metrics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order must match the Parcel constructor: the long first, then the list.
        parcel.writeLong(pageId);
        parcel.writeStringList(metrics);
    }
}
