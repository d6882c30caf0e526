/*
 * Carries the fetch size as a Parcelable so it can travel in an operation Bundle; first goes
 * unchanged into the query's friends_nearby.first(...) argument.
 */
package com.facebook.friendsnearby.server;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How many of the viewer's nearby friends to fetch.
 */
public class FetchFriendsNearbyParams implements Parcelable {
  public static final Creator<FetchFriendsNearbyParams> CREATOR = new Creator<FetchFriendsNearbyParams>() {
    @Override
    public FetchFriendsNearbyParams createFromParcel(Parcel source) {
      // Reads back the single int that writeToParcel writes, so the two must stay in step.
      return new FetchFriendsNearbyParams(source.readInt());
    }

    @Override
    public FetchFriendsNearbyParams[] newArray(int size) {
      return new FetchFriendsNearbyParams[size];
    }
  };

  public final int first;

  public FetchFriendsNearbyParams(int first) {
    this.first = first;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(first);
  }
}
