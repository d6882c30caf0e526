/*
 * Carries the arguments for removing a friend, a user id and a RemoveFriendRef, and writes them to
 * an Android Parcel. The Parcel constructor reads the fields in the order writeToParcel writes
 * them: first the long id, then the enum's name.
 */
package com.facebook.friends.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.friends.constants.RemoveFriendRef;

public class RemoveFriendMethod$Params implements Parcelable {
  public static final Parcelable.Creator<RemoveFriendMethod$Params> CREATOR =
      new Parcelable.Creator<RemoveFriendMethod$Params>() {
    public RemoveFriendMethod$Params createFromParcel(Parcel source) {
      return new RemoveFriendMethod$Params(source);
    }

    public RemoveFriendMethod$Params[] newArray(int size) {
      return new RemoveFriendMethod$Params[size];
    }
  };

  public final long userId;
  public final RemoveFriendRef ref;

  public RemoveFriendMethod$Params(long userId, RemoveFriendRef ref) {
    this.ref = ref;
    this.userId = userId;
  }

  public RemoveFriendMethod$Params(Parcel source) {
    this.userId = source.readLong();
    // The enum travels as its name(), so a null ref throws NullPointerException in writeToParcel.
    this.ref = RemoveFriendRef.valueOf(source.readString());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(userId);
    dest.writeString(ref.name());
  }
}
