package com.facebook.pages.data.server;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator. Each call rebuilds one result through the protected parcel constructor.
 */
final class FetchPageNewLikesResult$1
  implements Parcelable.Creator<FetchPageNewLikesResult>
{
  public final FetchPageNewLikesResult createFromParcel(Parcel paramParcel)
  {
    return new FetchPageNewLikesResult(paramParcel);
  }

  public final FetchPageNewLikesResult[] newArray(int paramInt)
  {
    return new FetchPageNewLikesResult[paramInt];
  }
}
