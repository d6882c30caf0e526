package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that rebuilds a LoggedOutMessageNotification from a parcel; its constructor must read
 * fields in their written order.
 */
final class LoggedOutMessageNotification$1
  implements Parcelable.Creator<LoggedOutMessageNotification>
{
  @Override
  public final LoggedOutMessageNotification createFromParcel(Parcel parcel)
  {
    return createNotification(parcel);
  }

  @Override
  public final LoggedOutMessageNotification[] newArray(int size)
  {
    return createArray(size);
  }

  private static LoggedOutMessageNotification createNotification(Parcel parcel)
  {
    // The byte argument only selects the constructor that reads from a parcel.
    return new LoggedOutMessageNotification(parcel, (byte) 0);
  }

  private static LoggedOutMessageNotification[] createArray(int size)
  {
    return new LoggedOutMessageNotification[size];
  }
}
