package com.facebook.pages.data.server;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator. Rebuilding is left entirely to the FetchPageInsightsParams parcel constructor.
 */
final class FetchPageInsightsParams$1
  implements Parcelable.Creator<FetchPageInsightsParams>
{
  public final FetchPageInsightsParams createFromParcel(Parcel paramParcel)
  {
    return new FetchPageInsightsParams(paramParcel);
  }

  public final FetchPageInsightsParams[] newArray(int paramInt)
  {
    return new FetchPageInsightsParams[paramInt];
  }
}
