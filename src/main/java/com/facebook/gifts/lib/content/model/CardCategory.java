/*
 * Holds one card category's id and name, bound from the JSON keys "id" and "name" and carried
 * across Parcels.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model for a single card category
 */
public class CardCategory implements Parcelable {

  @JsonProperty("id") private final String mId;
  @JsonProperty("name") private final String mName;

  /**
   * Both fields stay null until the JSON mapper sets them.
   */
  public CardCategory() {
    mId = null;
    mName = null;
  }

  public String getId() {
    return mId;
  }

  public String getName() {
    return mName;
  }

  /**
   * Reads the strings in the order writeToParcel writes them, id then name; changing either side
   * alone would swap the two values.
   */
  private CardCategory(Parcel in) {
    mId = in.readString();
    mName = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mId);
    dest.writeString(mName);
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<CardCategory> CREATOR
      = new Parcelable.Creator<CardCategory>() {
    @Override
    public CardCategory createFromParcel(Parcel in) {
      return new CardCategory(in);
    }

    @Override
    public CardCategory[] newArray(int size) {
      return new CardCategory[size];
    }
  };

}
