/*
 * Holds the iTunes items read from the JSON "results" array and parcels them as a typed list of
 * iTunesItem. getCount and getItem treat a missing list as empty.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for the iTunes content that matches a search
 */
public class iTunesSearchResults implements Parcelable {

  @JsonProperty("results") private final List<iTunesItem> mItems;

  protected iTunesSearchResults() {
    mItems = null;
  }

  public int getCount() {
    // Returns 0 when the JSON had no results, so a loop from 0 to getCount never touches the null
    // list.
    return null != mItems ? mItems.size() : 0;
  }

  public iTunesItem getItem(final int i) {
    // Returns null only when the list is absent; with a list present, an out-of-range index still
    // throws.
    return null != mItems ? mItems.get(i) : null;
  }

  private iTunesSearchResults(Parcel in) {
    // Created here, so an unparcelled instance always has a non-null list.
    mItems = new ArrayList<iTunesItem>();
    in.readTypedList(mItems, iTunesItem.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(mItems);
  }

  public static final Parcelable.Creator<iTunesSearchResults> CREATOR
      = new Parcelable.Creator<iTunesSearchResults>() {
    @Override
    public iTunesSearchResults createFromParcel(Parcel in) {
      return new iTunesSearchResults(in);
    }

    @Override
    public iTunesSearchResults[] newArray(int size) {
      return new iTunesSearchResults[size];
    }
  };
}
