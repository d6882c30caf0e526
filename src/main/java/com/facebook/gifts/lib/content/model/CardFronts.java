/*
 * Wraps the JSON "nodes" list of card fronts and gives a count and index access that treat a
 * missing list as empty. The list is parceled as a typed list of CardFront.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Model for a list of card fronts
 */
public class CardFronts implements Parcelable {

  @JsonProperty("nodes") private final List<CardFront> mCardFronts;

  protected CardFronts() {
    mCardFronts = null;
  }

  public int getCount() {
    return null != mCardFronts ? mCardFronts.size() : 0;
  }

  public CardFront getCardFront(final int i) {
    // Returns null for any index when no list was set; otherwise an index outside 0..getCount()-1
    // throws.
    return null != mCardFronts ? mCardFronts.get(i) : null;
  }

  private CardFronts(Parcel in) {
    // A fresh list is needed because readTypedList fills the list passed in, so the unparceled
    // object never holds null.
    mCardFronts = Lists.newArrayList();
    in.readTypedList(mCardFronts, CardFront.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null list is written as a null typed list, which the reading constructor turns into an
    // empty list, so getCount gives 0 either way.
    dest.writeTypedList(mCardFronts);
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<CardFronts> CREATOR
      = new Parcelable.Creator<CardFronts>() {
    @Override
    public CardFronts createFromParcel(Parcel in) {
      return new CardFronts(in);
    }

    @Override
    public CardFronts[] newArray(int size) {
      return new CardFronts[size];
    }
  };

}
