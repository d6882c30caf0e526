package com.facebook.appcenter.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class FetchAppCategoryResult$1 implements Parcelable.Creator<FetchAppCategoryResult> {
    FetchAppCategoryResult$1() {
    }

    @Override
    public final FetchAppCategoryResult createFromParcel(Parcel parcel) {
        return new FetchAppCategoryResult(parcel);
    }

    @Override
    public final FetchAppCategoryResult[] newArray(int count) {
        // A negative size is clamped to 0 instead of raising NegativeArraySizeException.
        return new FetchAppCategoryResult[Math.max(count, 0)];
    }
}
