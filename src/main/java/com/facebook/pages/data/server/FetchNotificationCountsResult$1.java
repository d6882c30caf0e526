package com.facebook.pages.data.server;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator. Each call rebuilds one result from the parcel's current position.
 */
final class FetchNotificationCountsResult$1
  implements Parcelable.Creator<FetchNotificationCountsResult>
{
  public final FetchNotificationCountsResult createFromParcel(Parcel paramParcel)
  {
    return new FetchNotificationCountsResult(paramParcel);
  }

  public final FetchNotificationCountsResult[] newArray(int paramInt)
  {
    return new FetchNotificationCountsResult[paramInt];
  }
}
