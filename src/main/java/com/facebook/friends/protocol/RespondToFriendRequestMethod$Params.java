/*
 * Holds the arguments for answering a friend request, a FriendRequestResponse, a user id and a
 * FriendRequestResponseRef, and writes them to an Android Parcel. The Parcel constructor must read
 * in the order writeToParcel writes: the response name, then the ref name, then the long id.
 */
package com.facebook.friends.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.friends.constants.FriendRequestResponse;
import com.facebook.friends.constants.FriendRequestResponseRef;

public class RespondToFriendRequestMethod$Params implements Parcelable {
  public static final Parcelable.Creator<RespondToFriendRequestMethod$Params> CREATOR =
      new Parcelable.Creator<RespondToFriendRequestMethod$Params>() {
    public RespondToFriendRequestMethod$Params createFromParcel(Parcel source) {
      return new RespondToFriendRequestMethod$Params(source);
    }

    public RespondToFriendRequestMethod$Params[] newArray(int size) {
      return new RespondToFriendRequestMethod$Params[size];
    }
  };

  public final FriendRequestResponse response;
  public final FriendRequestResponseRef ref;
  public final long userId;

  /**
   * The argument order (response, userId, ref) differs from the Parcel order. Each final field is
   * set once here.
   */
  public RespondToFriendRequestMethod$Params(
      FriendRequestResponse response,
      long userId,
      FriendRequestResponseRef ref) {
    this.response = response;
    this.ref = ref;
    this.userId = userId;
  }

  public RespondToFriendRequestMethod$Params(Parcel source) {
    // valueOf throws IllegalArgumentException if the string read is not a constant of the enum.
    this.response = FriendRequestResponse.valueOf(source.readString());
    this.ref = FriendRequestResponseRef.valueOf(source.readString());
    this.userId = source.readLong();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(response.name());
    dest.writeString(ref.name());
    dest.writeLong(userId);
  }
}
