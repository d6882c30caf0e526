/*
 * Wraps the parsed app list together with the freshness and client time kept by BaseResult. The
 * whole result can be written to a Parcel and rebuilt from one.
 */
package com.facebook.appcenter.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.google.common.collect.ImmutableList;

import javax.annotation.concurrent.Immutable;

/**
 * The apps of one category, in the order the server gave them.
 */
@Immutable
public class FetchAppListResult extends BaseResult implements Parcelable {
    public static final Creator<FetchAppListResult> CREATOR = new Creator<FetchAppListResult>() {
        @Override
        public FetchAppListResult createFromParcel(Parcel source) {
            return new FetchAppListResult(source);
        }

        @Override
        public FetchAppListResult[] newArray(int size) {
            return new FetchAppListResult[size];
        }
    };

    private final ImmutableList<FetchAppListGraphQLModels$DefaultApplicationModel> applications;

    public FetchAppListResult(ImmutableList<FetchAppListGraphQLModels$DefaultApplicationModel> applications,
            DataFreshnessResult dataFreshness, long clientTimeMs) {
        super(dataFreshness, clientTimeMs);
        // Stores the caller's list as it is; FetchAppListMethod passes an empty list, never null,
        // when the server sent no applications.
        this.applications = applications;
    }

    private FetchAppListResult(Parcel source) {
        // The base fields must be read first, to match writeToParcel, which writes them before the
        // list.
        super(source);
        // Rebuilds each application through its own CREATOR, then copies the mutable ArrayList
        // into an ImmutableList so that the class stays immutable.
        this.applications = ImmutableList.copyOf(source.createTypedArrayList(FetchAppListGraphQLModels$DefaultApplicationModel.CREATOR));
    }

    public final ImmutableList<FetchAppListGraphQLModels$DefaultApplicationModel> getApplications() {
        return applications;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeTypedList(applications);
    }
}
