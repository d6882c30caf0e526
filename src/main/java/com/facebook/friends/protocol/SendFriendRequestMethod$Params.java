/*
 * Carries the arguments for sending a friend request and writes them to an Android Parcel. userId
 * and howFound are always written. location and makeRef may be null, so each is preceded by a
 * presence byte. The Parcel constructor reads in exactly the order writeToParcel writes, so a
 * change to one must be mirrored in the other.
 */
package com.facebook.friends.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.friends.constants.FriendRequestHowFound;
import com.facebook.friends.constants.FriendRequestMakeRef;
import com.facebook.friends.constants.PeopleYouMayKnowLocation;

public class SendFriendRequestMethod$Params implements Parcelable {
  public static final Parcelable.Creator<SendFriendRequestMethod$Params> CREATOR =
      new Parcelable.Creator<SendFriendRequestMethod$Params>() {
    public SendFriendRequestMethod$Params createFromParcel(Parcel source) {
      return new SendFriendRequestMethod$Params(source);
    }

    public SendFriendRequestMethod$Params[] newArray(int size) {
      return new SendFriendRequestMethod$Params[size];
    }
  };

  public final long userId;
  public final FriendRequestHowFound howFound;
  public final PeopleYouMayKnowLocation location;
  public final FriendRequestMakeRef makeRef;

  public SendFriendRequestMethod$Params(
      long userId,
      FriendRequestHowFound howFound,
      PeopleYouMayKnowLocation fromLocation,
      FriendRequestMakeRef makeRef) {
    this.userId = userId;
    this.howFound = howFound;
    this.location = fromLocation;
    this.makeRef = makeRef;
  }

  public SendFriendRequestMethod$Params(Parcel source) {
    this.userId = source.readLong();
    this.howFound = FriendRequestHowFound.valueOf(source.readString());
    // A byte of 1 means an enum name follows, and any other byte leaves the field null with
    // nothing more to read. For example, a null location and a set makeRef are written as long,
    // string, 0, 1, string.
    this.location = source.readByte() == 1 ? PeopleYouMayKnowLocation.valueOf(source.readString()) : null;
    this.makeRef = source.readByte() == 1 ? FriendRequestMakeRef.valueOf(source.readString()) : null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(userId);
    // howFound has no presence byte, so a null howFound throws NullPointerException here.
    dest.writeString(howFound.name());
    if (location == null) {
      dest.writeByte((byte)0);
    } else {
      dest.writeByte((byte)1);
      dest.writeString(location.name());
    }
    if (makeRef == null) {
      dest.writeByte((byte)0);
    } else {
      dest.writeByte((byte)1);
      dest.writeString(makeRef.name());
    }
  }
}
