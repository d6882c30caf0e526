/*
 * Holds one promotion budget option: a value, its currency, an estimated reach and a reach
 * interval. It is filled from JSON by Jackson, with unknown properties ignored, or from a Parcel.
 * Budgets compare by value alone, so sorting orders options from lowest to highest value. The
 * Parcel constructor reads fields in the order writeToParcel writes them: value, currency, reach,
 * interval.
 */
package com.facebook.pages.promotion.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class StoryPromotionBudget
  implements Parcelable, Comparable
{
  public static final Parcelable.Creator<StoryPromotionBudget> CREATOR = new Parcelable.Creator<StoryPromotionBudget>() {
    public final StoryPromotionBudget createFromParcel(Parcel paramParcel)
    {
      return new StoryPromotionBudget(paramParcel);
    }

    public final StoryPromotionBudget[] newArray(int paramInt)
    {
      return new StoryPromotionBudget[paramInt];
    }
  };

  @JsonProperty("currency")
  public final String currency;

  @JsonProperty("reach")
  public final int reach;

  @JsonProperty("reach_interval")
  public final StoryPromotionReachInterval reachInterval;

  @JsonProperty("value")
  public final int value;

  /**
   * The argument is cast, so comparing with a non-budget object throws ClassCastException.
   */
  public int compareTo(Object other)
  {
    return compareByValue((StoryPromotionBudget)other);
  }

  private StoryPromotionBudget()
  {
    this.value = 0;
    this.currency = null;
    this.reach = 0;
    this.reachInterval = new StoryPromotionReachInterval((byte)0);
  }

  public StoryPromotionBudget(String currency)
  {
    this.value = 0;
    this.currency = currency;
    this.reach = 0;
    this.reachInterval = null;
  }

  public StoryPromotionBudget(Parcel paramParcel)
  {
    this.value = paramParcel.readInt();
    this.currency = paramParcel.readString();
    this.reach = paramParcel.readInt();
    // readParcelable goes through the interval's CREATOR, and a null interval written by
    // writeParcelable reads back as null.
    this.reachInterval = paramParcel.readParcelable(StoryPromotionReachInterval.class.getClassLoader());
  }

  private int compareByValue(StoryPromotionBudget other)
  {
    // Example: values 50 and 20 give 30, so the first budget sorts after the second.
    return this.value - other.value;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.value);
    paramParcel.writeString(this.currency);
    paramParcel.writeInt(this.reach);
    paramParcel.writeParcelable(this.reachInterval, paramInt);
  }
}
