/*
 * Carries the decoded application-category query across process boundaries as an Android
 * Parcelable, together with the freshness and client time kept by BaseResult. The base state is
 * written first and the query model after it. The parcel constructor reads in that same order, so
 * the two must change together.
 */
package com.facebook.appcenter.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.concurrent.Immutable;

@Immutable
public class FetchAppCategoryResult extends BaseResult implements Parcelable {
    public static final Creator<FetchAppCategoryResult> CREATOR = new Creator<FetchAppCategoryResult>() {
        @Override
        public final FetchAppCategoryResult createFromParcel(Parcel parcel) {
            return new FetchAppCategoryResult(parcel);
        }

        @Override
        public final FetchAppCategoryResult[] newArray(int count) {
            // Clamps a negative requested size to zero so newArray never throws
            // NegativeArraySizeException.
            return new FetchAppCategoryResult[Math.max(count, 0)];
        }
    };
    private final FetchAppCategoryGraphQLInterfaces$AppCategoryQuery appCategoryQuery;

    @Override
    public int describeContents() {
        return 0;
    }

    public final ImmutableList<? extends FetchAppCategoryGraphQLInterfaces$AppCategoryQuery$ApplicationCategories> getApplicationCategories() {
        // Fails fast with NullPointerException when the result was built without a query, rather
        // than dereferencing null further down.
        Preconditions.checkNotNull(this.appCategoryQuery);
        return this.appCategoryQuery.getApplicationCategories();
    }

    public final FetchAppCategoryGraphQLInterfaces$AppCategoryQuery getAppCategoryQuery() {
        return this.appCategoryQuery;
    }

    public FetchAppCategoryResult(FetchAppCategoryGraphQLInterfaces$AppCategoryQuery appCategoryQuery, DataFreshnessResult dataFreshness, long clientTimeMs) {
        super(dataFreshness, clientTimeMs);
        this.appCategoryQuery = appCategoryQuery;
    }

    public FetchAppCategoryResult(Parcel source) {
        super(source);
        // The query is read with the class loader of its interface type, which the Parcelable
        // machinery uses to locate the concrete model class.
        this.appCategoryQuery = source.readParcelable(FetchAppCategoryGraphQLInterfaces$AppCategoryQuery.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(this.appCategoryQuery, flags);
    }
}
