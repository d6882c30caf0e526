package com.facebook.pages.promotion.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator. Each call rebuilds one interval through the parcel constructor.
 */
final class StoryPromotionReachInterval$1
  implements Parcelable.Creator<StoryPromotionReachInterval>
{
  public final StoryPromotionReachInterval createFromParcel(Parcel paramParcel)
  {
    return new StoryPromotionReachInterval(paramParcel);
  }

  public final StoryPromotionReachInterval[] newArray(int paramInt)
  {
    return new StoryPromotionReachInterval[paramInt];
  }
}
