/*
 * Carries user search results, three user lists (friends, contacts and non-friends) plus the query
 * they answer, as a Parcelable. writeToParcel and the parcel-reading constructor both use the
 * order friends, contacts, non-friends, query, which differs from the public constructor's
 * argument order of query, friends, non-friends, contacts.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.user.model.User;
import com.google.common.collect.ImmutableList;

import javax.annotation.concurrent.Immutable;

@Immutable
public class SearchUserResult implements Parcelable {
    /**
     * Parcel creator for SearchUserResult; the byte argument only selects the parcel-reading constructor.
     */
    public static final Parcelable.Creator<SearchUserResult> CREATOR = new Parcelable.Creator<SearchUserResult>() {
        @Override
        public final SearchUserResult createFromParcel(Parcel parcel) {
            return new SearchUserResult(parcel, (byte) 0);
        }

        @Override
        public final SearchUserResult[] newArray(int size) {
            return new SearchUserResult[size];
        }
    };
    private ImmutableList<User> friends;
    private ImmutableList<User> contacts;
    private ImmutableList<User> nonFriends;
    private String query;

    // Accessor constructor used by the parcel creator.
    SearchUserResult(Parcel parcel, byte ignored) {
        this(parcel);
    }

    /**
     * Lists are kept as given without copying; they are typed as ImmutableList, so their contents
     * cannot change afterwards.
     */
    public SearchUserResult(String query, ImmutableList<User> friends, ImmutableList<User> nonFriends, ImmutableList<User> contacts) {
        this.friends = friends;
        this.nonFriends = nonFriends;
        this.contacts = contacts;
        this.query = query;
    }

    private SearchUserResult(Parcel parcel) {
        // Each list is read back into an ImmutableList in write order; swapping any two of these
        // reads would put, for example, contacts into friends, because the parcel holds only
        // positioned values.
        this.friends = ImmutableList.copyOf(parcel.readArrayList(SearchUserParams.class.getClassLoader()));
        this.contacts = ImmutableList.copyOf(parcel.readArrayList(SearchUserParams.class.getClassLoader()));
        this.nonFriends = ImmutableList.copyOf(parcel.readArrayList(SearchUserParams.class.getClassLoader()));
        this.query = parcel.readString();
    }

    public final ImmutableList<User> getContacts() {
        return this.contacts;
    }

    public final ImmutableList<User> getNonFriends() {
        return this.nonFriends;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.friends);
        parcel.writeList(this.contacts);
        parcel.writeList(this.nonFriends);
        // The query is written last, so readString in the parcel-reading constructor must also
        // come after the three list reads.
        parcel.writeString(this.query);
    }
}
