package com.facebook.pages.promotion.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reach range with lower and upper bounds. The parcel stores the two ints with the lower bound
 * first.
 */
public class StoryPromotionReachInterval
  implements Parcelable
{
  public static final Parcelable.Creator<StoryPromotionReachInterval> CREATOR = new StoryPromotionReachInterval$1();

  @JsonProperty("lower")
  public final int lowerBound;

  @JsonProperty("upper")
  public final int upperBound;

  private StoryPromotionReachInterval()
  {
    this.lowerBound = 0;
    this.upperBound = 0;
  }

  // Creates an empty interval; the argument is not used.
  public StoryPromotionReachInterval(byte paramByte)
  {
    this.lowerBound = 0;
    this.upperBound = 0;
  }

  /**
   * Reads lower then upper, matching writeToParcel. Swapping either side swaps the bounds.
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

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.lowerBound);
    paramParcel.writeInt(this.upperBound);
  }
}
