/*
 * Holds a lower and an upper reach bound, read from the JSON keys lower and upper or from a Parcel
 * as two ints in that order. Both non-Parcel constructors leave the bounds at zero.
 */
package com.facebook.pages.promotion.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StoryPromotionReachInterval
  implements Parcelable
{
  /**
   * Parcel creator. Each call rebuilds one interval through the parcel constructor.
   */
  public static final Parcelable.Creator<StoryPromotionReachInterval> CREATOR = new Parcelable.Creator<StoryPromotionReachInterval>() {
    public final StoryPromotionReachInterval createFromParcel(Parcel paramParcel)
    {
      return new StoryPromotionReachInterval(paramParcel);
    }

    public final StoryPromotionReachInterval[] newArray(int paramInt)
    {
      return new StoryPromotionReachInterval[paramInt];
    }
  };

  @JsonProperty("lower")
  public final int lowerBound;

  @JsonProperty("upper")
  public final int upperBound;

  /**
   * No-argument constructor with both bounds at zero, available for JSON binding.
   */
  private StoryPromotionReachInterval()
  {
    this.lowerBound = 0;
    this.upperBound = 0;
  }

  // Creates an empty interval; the argument is not used.
  public StoryPromotionReachInterval(byte ignored)
  {
    this.lowerBound = 0;
    this.upperBound = 0;
  }

  /**
   * Reads lowerBound and then upperBound, the order in which writeToParcel writes them. Swapping
   * the order on either side swaps the bounds.
   */
  public StoryPromotionReachInterval(Parcel paramParcel)
  {
    this.lowerBound = paramParcel.readInt();
    this.upperBound = paramParcel.readInt();
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * Writes exactly two ints and no header, so a reader must consume both, as the parcel
   * constructor does.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.lowerBound);
    paramParcel.writeInt(this.upperBound);
  }
}
