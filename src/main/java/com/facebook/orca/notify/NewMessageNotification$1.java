package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that restores a NewMessageNotification from a parcel; reads must follow the order the
 * fields were written.
 */
final class NewMessageNotification$1
  implements Parcelable.Creator<NewMessageNotification>
{
  @Override
  public final NewMessageNotification createFromParcel(Parcel parcel)
  {
    return createNotification(parcel);
  }

  @Override
  public final NewMessageNotification[] newArray(int size)
  {
    return createArray(size);
  }

  private static NewMessageNotification createNotification(Parcel parcel)
  {
    // The byte argument only selects the constructor that reads from a parcel.
    return new NewMessageNotification(parcel, (byte) 0);
  }

  private static NewMessageNotification[] createArray(int size)
  {
    return new NewMessageNotification[size];
  }
}
