/*
 * Holds a user id and an enabled flag and writes them to an Android Parcel as a long followed by
 * an int. The Parcel constructor is private, so only CREATOR can rebuild an instance, and it reads
 * the fields in write order.
 */
package com.facebook.friends.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class SetNotificationPreferenceMethod$Params implements Parcelable {
  public static final Parcelable.Creator<SetNotificationPreferenceMethod$Params> CREATOR =
      new Parcelable.Creator<SetNotificationPreferenceMethod$Params>() {
    public SetNotificationPreferenceMethod$Params createFromParcel(Parcel source) {
      return new SetNotificationPreferenceMethod$Params(source);
    }

    public SetNotificationPreferenceMethod$Params[] newArray(int size) {
      return new SetNotificationPreferenceMethod$Params[size];
    }
  };

  public final long userId;
  public final boolean enabled;

  public SetNotificationPreferenceMethod$Params(long userId, boolean enabled) {
    this.userId = userId;
    this.enabled = enabled;
  }

  private SetNotificationPreferenceMethod$Params(Parcel source) {
    this.userId = source.readLong();
    // Any int other than 1 reads as false. writeToParcel only ever writes 1 or 0.
    this.enabled = source.readInt() == 1;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(userId);
    dest.writeInt(enabled ? 1 : 0);
  }
}
