package com.facebook.pages.data.server;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator. Each call rebuilds one result through the protected parcel constructor.
 */
final class FetchPageInsightsResult$1
  implements Parcelable.Creator<FetchPageInsightsResult>
{
  public final FetchPageInsightsResult createFromParcel(Parcel paramParcel)
  {
    return new FetchPageInsightsResult(paramParcel);
  }

  public final FetchPageInsightsResult[] newArray(int paramInt)
  {
    return new FetchPageInsightsResult[paramInt];
  }
}
