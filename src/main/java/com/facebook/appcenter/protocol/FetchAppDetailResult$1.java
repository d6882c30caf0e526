package com.facebook.appcenter.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class FetchAppDetailResult$1 implements Parcelable.Creator<FetchAppDetailResult> {
    FetchAppDetailResult$1() {
    }

    @Override
    public final FetchAppDetailResult createFromParcel(Parcel parcel) {
        return new FetchAppDetailResult(parcel);
    }

    @Override
    public final FetchAppDetailResult[] newArray(int size) {
        // A negative size is clamped to 0 instead of raising NegativeArraySizeException.
        return new FetchAppDetailResult[Math.max(size, 0)];
    }
}
