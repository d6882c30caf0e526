/*
 * Carries the arguments of one result page fetch and can be written to an Android Parcel, so it
 * can travel in a Bundle through the service layer, as ResultDataFetcher sends it. Parcel writes
 * and reads must stay in the same order: query, count, after cursor, filter diff list, then a flag
 * that tells a null diff list from an empty one.
 */
package com.facebook.graphsearch.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.graphsearch.filters.FilterDiff;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

/**
 * One page of a query's results: the query, how many, after which cursor (null for the first
 * page) and with which filter diffs (null for none).
 */
public class FetchGraphSearchResultDataParams implements Parcelable {
    public static final Creator<FetchGraphSearchResultDataParams> CREATOR = new Creator<FetchGraphSearchResultDataParams>() {
        @Override
        public FetchGraphSearchResultDataParams createFromParcel(Parcel source) {
            String query = source.readString();
            int count = source.readInt();
            String afterCursor = source.readString();
            // A typed list is always written, even for null diffs, so this read always finds one.
            java.util.ArrayList<FilterDiff> diffs = source.createTypedArrayList(FilterDiff.CREATOR);
            // The flag is read last because it was written last; 0 restores null and 1 restores
            // the list. Example: null diffs are written as an empty list plus 0 and come back as
            // null, while an empty list is written as an empty list plus 1 and comes back as an
            // empty ImmutableList.
            return new FetchGraphSearchResultDataParams(query, count, afterCursor,
                    source.readInt() == 0 ? null : ImmutableList.copyOf(diffs));
        }

        @Override
        public FetchGraphSearchResultDataParams[] newArray(int size) {
            return new FetchGraphSearchResultDataParams[size];
        }
    };

    private final String query;
    private final int count;
    private final String afterCursor;
    private final ImmutableList<FilterDiff> filterDiffs;

    public FetchGraphSearchResultDataParams(String query, int count, @Nullable String afterCursor,
            @Nullable ImmutableList<FilterDiff> filterDiffs) {
        this.query = query;
        this.count = count;
        this.afterCursor = afterCursor;
        this.filterDiffs = filterDiffs;
    }

    public String getQuery() {
        return query;
    }

    public int getCount() {
        return count;
    }

    @Nullable
    public String getAfterCursor() {
        return afterCursor;
    }

    @Nullable
    public ImmutableList<FilterDiff> getFilterDiffs() {
        return filterDiffs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(query);
        out.writeInt(count);
        out.writeString(afterCursor);
        // Null is written as an empty list so the reader's typed-list read always has data; the
        // flag after it keeps null apart from empty.
        out.writeTypedList(filterDiffs == null ? ImmutableList.<FilterDiff>of() : filterDiffs);
        out.writeInt(filterDiffs == null ? 0 : 1);
    }
}
