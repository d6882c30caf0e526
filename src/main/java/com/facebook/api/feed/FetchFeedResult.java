/*
 * Carries a feed page as a Parcelable. BaseResult writes the freshness and client time, and this
 * class appends the params and stories as Java-serialized objects. createFromParcel and
 * writeToParcel must stay in step, field for field.
 */
package com.facebook.api.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.graphql.model.FeedHomeStories;

/**
 * A fetched page of a feed, with the params it answers.
 */
public class FetchFeedResult extends BaseResult {
    public static final Parcelable.Creator<FetchFeedResult> CREATOR = new Parcelable.Creator<FetchFeedResult>() {
        @Override
        public FetchFeedResult createFromParcel(Parcel source) {
            return new FetchFeedResult(source);
        }

        @Override
        public FetchFeedResult[] newArray(int size) {
            return new FetchFeedResult[size];
        }
    };

    private final FetchFeedParams params;
    private final FeedHomeStories stories;

    public FetchFeedResult(FetchFeedParams params, FeedHomeStories stories, DataFreshnessResult freshness, long clientTimeMs) {
        super(freshness, clientTimeMs);
        this.params = params;
        this.stories = stories;
    }

    private FetchFeedResult(Parcel source) {
        // Reads the superclass's fields first, then params, then stories, the exact order
        // writeToParcel writes them; changing the order on either side misreads the parcel.
        super(source);
        params = (FetchFeedParams) source.readSerializable();
        stories = (FeedHomeStories) source.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeSerializable(params);
        // The stories, and every object they reach, must be serializable, or writing throws.
        out.writeSerializable(stories);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public FetchFeedParams getParams() {
        return params;
    }

    public FeedHomeStories getFeedStories() {
        return stories;
    }
}
