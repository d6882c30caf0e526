package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that restores a ReadThreadNotification from a parcel so it can travel in intents or
 * bundles.
 */
final class ReadThreadNotification$1
  implements Parcelable.Creator<ReadThreadNotification>
{
  @Override
  public final ReadThreadNotification createFromParcel(Parcel parcel)
  {
    return createNotification(parcel);
  }

  @Override
  public final ReadThreadNotification[] newArray(int size)
  {
    return createArray(size);
  }

  private static ReadThreadNotification createNotification(Parcel parcel)
  {
    // The byte argument only selects the parcel-reading constructor.
    return new ReadThreadNotification(parcel, (byte) 0);
  }

  private static ReadThreadNotification[] createArray(int size)
  {
    return new ReadThreadNotification[size];
  }
}
