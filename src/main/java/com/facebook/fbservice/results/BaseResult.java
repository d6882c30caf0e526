/*
 * Shared parcel format for results: freshness as its enum name, then the client time. Subclasses
 * read and write these first, in the same order.
 */
package com.facebook.fbservice.results;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fetched result with where it came from and the client time it was fetched at.
 */
public abstract class BaseResult implements Parcelable {
    private final DataFreshnessResult freshness;
    private final long clientTimeMs;

    protected BaseResult(DataFreshnessResult freshness, long clientTimeMs) {
        this.freshness = freshness;
        this.clientTimeMs = clientTimeMs;
    }

    protected BaseResult(Parcel source) {
        String name = source.readString();
        // A null name stands for a null freshness, matching the write below; an unknown name
        // throws from valueOf.
        this.freshness = name == null ? null : DataFreshnessResult.valueOf(name);
        this.clientTimeMs = source.readLong();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order must match the Parcel constructor: string first, then long.
        out.writeString(freshness == null ? null : freshness.name());
        out.writeLong(clientTimeMs);
    }

    public DataFreshnessResult getFreshness() {
        return freshness;
    }

    public long getClientTimeMs() {
        return clientTimeMs;
    }
}
