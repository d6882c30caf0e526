package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that rebuilds a NuxSkippableNotification from a parcel; its constructor must read fields
 * in their written order.
 */
final class NuxSkippableNotification$1
  implements Parcelable.Creator<NuxSkippableNotification>
{
  @Override
  public final NuxSkippableNotification createFromParcel(Parcel parcel)
  {
    return createNotification(parcel);
  }

  @Override
  public final NuxSkippableNotification[] newArray(int size)
  {
    return createArray(size);
  }

  private static NuxSkippableNotification createNotification(Parcel parcel)
  {
    return new NuxSkippableNotification(parcel);
  }

  private static NuxSkippableNotification[] createArray(int size)
  {
    return new NuxSkippableNotification[size];
  }
}
