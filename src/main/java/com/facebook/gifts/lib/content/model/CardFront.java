/*
 * Holds one greeting card front, filled from JSON by Jackson through the @JsonProperty annotations
 * and passed between components as a Parcelable. The Parcel constructor and writeToParcel must
 * agree on the order: id, title, then image.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.graphql.model.GraphQLImage;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model for the front of a greeting card that goes with a gift
 */
public class CardFront implements Parcelable {

  @JsonProperty("id") private final String mId;
  @JsonProperty("title") private final String mTitle;
  @JsonProperty("image") private final GraphQLImage mImage;

  /**
   * Jackson needs this no-argument constructor to create the object before it sets the annotated
   * fields; an instance built here and left unfilled returns null from every getter.
   */
  public CardFront() {
    mId = null;
    mTitle = null;
    mImage = null;
  }

  public String getId() {
    return mId;
  }

  public String getTitle() {
    return mTitle;
  }

  public GraphQLImage getImage() {
    return mImage;
  }

  private CardFront(Parcel in) {
    mId = in.readString();
    mTitle = in.readString();
    // The image is read with GraphQLImage's class loader so that the Parcel can find that class
    // and its CREATOR when it rebuilds the image.
    mImage = in.readParcelable(GraphQLImage.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mId);
    dest.writeString(mTitle);
    dest.writeParcelable(mImage, flags);
  }

  public static final Parcelable.Creator<CardFront> CREATOR
      = new Parcelable.Creator<CardFront>() {
    @Override
    public CardFront createFromParcel(Parcel in) {
      return new CardFront(in);
    }

    @Override
    public CardFront[] newArray(int size) {
      return new CardFront[size];
    }
  };
}
