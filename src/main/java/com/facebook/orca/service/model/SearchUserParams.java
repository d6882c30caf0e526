/*
 * Carries a user search request, a query string and a set of integer type filters, across process
 * boundaries as a Parcelable. writeToParcel writes the filters as a list and then the query, and
 * the parcel-reading constructor reads them back in that same order, turning the list back into a
 * set.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableSet;

import javax.annotation.concurrent.Immutable;

@Immutable
public class SearchUserParams implements Parcelable {
    /**
     * Parcel creator for SearchUserParams; the byte argument only selects the parcel-reading constructor.
     */
    public static final Parcelable.Creator<SearchUserParams> CREATOR = new Parcelable.Creator<SearchUserParams>() {
        @Override
        public final SearchUserParams createFromParcel(Parcel parcel) {
            return new SearchUserParams(parcel, (byte) 0);
        }

        @Override
        public final SearchUserParams[] newArray(int size) {
            return new SearchUserParams[size];
        }
    };
    private final String query;
    private final ImmutableSet<Integer> typeFilters;

    // Accessor constructor used by the parcel creator.
    SearchUserParams(Parcel parcel, byte ignored) {
        this(parcel);
    }

    /**
     * Both arguments are stored without copying or null checks; a null typeFilters makes
     * writeToParcel throw when it calls asList().
     */
    public SearchUserParams(String query, ImmutableSet<Integer> typeFilters) {
        this.typeFilters = typeFilters;
        this.query = query;
    }

    private SearchUserParams(Parcel parcel) {
        // copyOf keeps the written order, so filters written as 3 then 1 come back iterating 3
        // then 1.
        this.typeFilters = ImmutableSet.copyOf(parcel.readArrayList(SearchUserParams.class.getClassLoader()));
        this.query = parcel.readString();
    }

    public final ImmutableSet<Integer> getTypeFilters() {
        return this.typeFilters;
    }

    public final String getQuery() {
        return this.query;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.typeFilters.asList());
        parcel.writeString(this.query);
    }
}
