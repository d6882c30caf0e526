/*
 * Holds one iTunes item read from JSON, with the price kept as a whole number of cents, and
 * parcels all five fields. Only the name has a getter, yet every field still travels through
 * writeToParcel and the Parcel constructor.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model for one piece of iTunes content: a song, album, film or app, with its price in cents
 */
public class iTunesItem implements Parcelable {

  @JsonProperty("id") private final String mId;
  @JsonProperty("name") private final String mName;
  @JsonProperty("artist_name") private final String mArtistName;
  @JsonProperty("media_type") private final String mMediaType;
  @JsonProperty("price") private final int mPrice;

  /**
   * Jackson builds the object with this constructor and then sets the annotated fields.
   */
  public iTunesItem() {
    mId = null;
    mName = null;
    mArtistName = null;
    mMediaType = null;
    // If the JSON has no price, the field keeps this 0, which looks the same as a price of 0
    // cents.
    mPrice = 0;
  }

  public String getName() {
    return mName;
  }

  /**
   * Must read in the same order writeToParcel writes: id, name, artist name and media type as
   * strings, then the price as an int; a mismatch shifts every later value.
   */
  private iTunesItem(Parcel in) {
    mId = in.readString();
    mName = in.readString();
    mArtistName = in.readString();
    mMediaType = in.readString();
    mPrice = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mId);
    dest.writeString(mName);
    dest.writeString(mArtistName);
    dest.writeString(mMediaType);
    dest.writeInt(mPrice);
  }

  public static final Parcelable.Creator<iTunesItem> CREATOR
      = new Parcelable.Creator<iTunesItem>() {
    @Override
    public iTunesItem createFromParcel(Parcel in) {
      return new iTunesItem(in);
    }

    @Override
    public iTunesItem[] newArray(int size) {
      return new iTunesItem[size];
    }
  };
}
