package com.facebook.pages.promotion.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator. Each call rebuilds one budget through the parcel constructor.
 */
final class StoryPromotionBudget$1
  implements Parcelable.Creator<StoryPromotionBudget>
{
  public final StoryPromotionBudget createFromParcel(Parcel paramParcel)
  {
    return new StoryPromotionBudget(paramParcel);
  }

  public final StoryPromotionBudget[] newArray(int paramInt)
  {
    return new StoryPromotionBudget[paramInt];
  }
}
