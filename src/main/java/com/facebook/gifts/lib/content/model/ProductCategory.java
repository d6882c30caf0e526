/*
 * Holds one product category read from JSON by Jackson, and parcels its three strings in the order
 * id, name, parent id. Callers tell a top-level category by getParentId returning null.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model for a single product category; a top-level category has no parent id
 */
public class ProductCategory implements Parcelable {

  @JsonProperty("id") private final String mId;
  @JsonProperty("name") private final String mName;
  @JsonProperty("parent_id") private final String mParentId;

  /**
   * Used by Jackson, which then sets the annotated final fields; an unfilled instance has all
   * three values null.
   */
  public ProductCategory() {
    mId = null;
    mName = null;
    mParentId = null;
  }

  public String getId() {
    return mId;
  }

  public String getName() {
    return mName;
  }

  public String getParentId() {
    return mParentId;
  }

  private ProductCategory(Parcel in) {
    mId = in.readString();
    mName = in.readString();
    // A null parent id survives the Parcel round trip, because writeString and readString both
    // carry null, so a top-level category stays top-level.
    mParentId = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mId);
    dest.writeString(mName);
    dest.writeString(mParentId);
  }

  public static final Parcelable.Creator<ProductCategory> CREATOR
      = new Parcelable.Creator<ProductCategory>() {
    @Override
    public ProductCategory createFromParcel(Parcel in) {
      return new ProductCategory(in);
    }

    @Override
    public ProductCategory[] newArray(int size) {
      return new ProductCategory[size];
    }
  };
}
