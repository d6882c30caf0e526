/*
 * Holds the detailed application model returned by the detail query, plus the freshness and client
 * time kept by BaseResult, and moves it across Android parcels. writeToParcel writes the base
 * state and then the model, and the parcel constructor reads them back in that order.
 */
package com.facebook.appcenter.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.concurrent.Immutable;

@Immutable
public class FetchAppDetailResult extends BaseResult implements Parcelable {
    public static final FetchAppDetailResult EMPTY_RESULT;
    public static final Creator<FetchAppDetailResult> CREATOR;

    static {
        // Shared result for the no-data case: a null detail, NO_DATA freshness and a client time
        // of -1, so getAppDetail returns null for it.
        EMPTY_RESULT = new FetchAppDetailResult(null, DataFreshnessResult.NO_DATA, -1);
        CREATOR = new Creator<FetchAppDetailResult>() {
            @Override
            public final FetchAppDetailResult createFromParcel(Parcel parcel) {
                return new FetchAppDetailResult(parcel);
            }

            @Override
            public final FetchAppDetailResult[] newArray(int size) {
                return new FetchAppDetailResult[Math.max(size, 0)];
            }
        };
    }

    /**
     * Jackson reads and writes this field under the JSON name AppDetail.
     */
    @JsonProperty("AppDetail")
    private final FetchAppDetailGraphQLModels$DetailedApplicationModel mAppDetail;

    @Override
    public int describeContents() {
        return 0;
    }

    public final FetchAppDetailGraphQLModels$DetailedApplicationModel getAppDetail() {
        return this.mAppDetail;
    }

    /**
     * Leaves the model null, with null freshness and a client time of 0.
     */
    public FetchAppDetailResult() {
        super(null, 0);
        this.mAppDetail = null;
    }

    public FetchAppDetailResult(FetchAppDetailGraphQLModels$DetailedApplicationModel appDetail, DataFreshnessResult dataFreshness, long clientTimeMs) {
        super(dataFreshness, clientTimeMs);
        this.mAppDetail = appDetail;
    }

    public FetchAppDetailResult(Parcel source) {
        super(source);
        this.mAppDetail = source.readParcelable(FetchAppDetailGraphQLModels$DetailedApplicationModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(this.mAppDetail, flags);
    }
}
