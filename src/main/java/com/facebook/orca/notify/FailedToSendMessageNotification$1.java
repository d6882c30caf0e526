package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that rebuilds a FailedToSendMessageNotification from a parcel; its constructor must read
 * fields in the order they were written.
 */
final class FailedToSendMessageNotification$1
  implements Parcelable.Creator<FailedToSendMessageNotification>
{
  @Override
  public final FailedToSendMessageNotification createFromParcel(Parcel parcel)
  {
    return createNotification(parcel);
  }

  @Override
  public final FailedToSendMessageNotification[] newArray(int size)
  {
    return createArray(size);
  }

  private static FailedToSendMessageNotification createNotification(Parcel parcel)
  {
    // The byte argument only selects the constructor that reads from a parcel.
    return new FailedToSendMessageNotification(parcel, (byte) 0);
  }

  private static FailedToSendMessageNotification[] createArray(int size)
  {
    return new FailedToSendMessageNotification[size];
  }
}
