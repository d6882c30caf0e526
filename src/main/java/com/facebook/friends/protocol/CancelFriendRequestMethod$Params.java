/*
 * Parcelable arguments for cancelling a sent friend request: the target user's id and the ref that
 * says which control cancelled it.
 */
package com.facebook.friends.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.friends.constants.FriendRequestCancelRef;

/**
 * Parcel layout is userId as a long, then ref by enum name.
 */
public class CancelFriendRequestMethod$Params implements Parcelable {
  public static final Parcelable.Creator<CancelFriendRequestMethod$Params> CREATOR =
      new Parcelable.Creator<CancelFriendRequestMethod$Params>() {
    public CancelFriendRequestMethod$Params createFromParcel(Parcel source) {
      // The ref travels as its constant name, so valueOf throws if the string is null or names no
      // constant of FriendRequestCancelRef.
      return new CancelFriendRequestMethod$Params(source.readLong(),
          FriendRequestCancelRef.valueOf(source.readString()));
    }

    public CancelFriendRequestMethod$Params[] newArray(int size) {
      return new CancelFriendRequestMethod$Params[size];
    }
  };

  public final long userId;
  public final FriendRequestCancelRef ref;

  public CancelFriendRequestMethod$Params(long userId, FriendRequestCancelRef ref) {
    this.userId = userId;
    this.ref = ref;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(userId);
    // Writes name() rather than the server value, so createFromParcel can map it back with
    // valueOf.
    dest.writeString(ref.name());
  }
}
