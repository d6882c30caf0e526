package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that lets a FriendInstallNotification be restored from a parcel, for example when
 * carried in an intent or bundle.
 */
final class FriendInstallNotification$1
  implements Parcelable.Creator<FriendInstallNotification>
{
  @Override
  public final FriendInstallNotification createFromParcel(Parcel parcel)
  {
    return createNotification(parcel);
  }

  @Override
  public final FriendInstallNotification[] newArray(int size)
  {
    return createArray(size);
  }

  private static FriendInstallNotification createNotification(Parcel parcel)
  {
    // The byte argument only picks the parcel-reading constructor.
    return new FriendInstallNotification(parcel, (byte) 0);
  }

  private static FriendInstallNotification[] createArray(int size)
  {
    return new FriendInstallNotification[size];
  }
}
