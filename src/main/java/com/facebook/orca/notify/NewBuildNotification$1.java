package com.facebook.orca.notify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that rebuilds a NewBuildNotification from a parcel, keeping it transportable in intents
 * and bundles.
 */
final class NewBuildNotification$1
  implements Parcelable.Creator<NewBuildNotification>
{
  @Override
  public final NewBuildNotification createFromParcel(Parcel parcel)
  {
    return createNotification(parcel);
  }

  @Override
  public final NewBuildNotification[] newArray(int size)
  {
    return createArray(size);
  }

  private static NewBuildNotification createNotification(Parcel parcel)
  {
    // The byte argument only picks the parcel-reading constructor.
    return new NewBuildNotification(parcel, (byte) 0);
  }

  private static NewBuildNotification[] createArray(int size)
  {
    return new NewBuildNotification[size];
  }
}
