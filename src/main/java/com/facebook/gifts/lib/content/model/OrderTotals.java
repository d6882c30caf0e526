/*
 * Holds an order's cart id and four integer amounts, bound from JSON: subtotal, shipping, discount
 * and grand total. It copies them to and from a Parcel in one fixed order. The amounts are stored
 * as given, and no total is computed from the others.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model for the totals of an order
 */
public class OrderTotals implements Parcelable {

  /**
   * The cart id is written to and read from Parcels but has no getter.
   */
  @JsonProperty("id")
  private final String mCartId;
  @JsonProperty("subtotal")
  private final int mSubTotal;
  @JsonProperty("shipping")
  private final int mShippingTotal;
  @JsonProperty("discount")
  private final int mDiscount;
  @JsonProperty("total")
  private final int mGrandTotal;

  /**
   * All amounts default to 0 and the id to null until the JSON mapper fills them.
   */
  public OrderTotals() {
    mCartId = null;
    mSubTotal = 0;
    mShippingTotal = 0;
    mDiscount = 0;
    mGrandTotal = 0;
  }

  /**
   * Public, unlike the Parcel constructors in the other models. It must read fields in exactly the
   * order writeToParcel writes them: id, subtotal, shipping, discount, grand total.
   */
  public OrderTotals(Parcel in) {
    mCartId = in.readString();
    mSubTotal = in.readInt();
    mShippingTotal = in.readInt();
    mDiscount = in.readInt();
    mGrandTotal = in.readInt();
  }

  public int getDiscount() {
    return mDiscount;
  }

  public int getGrandTotal() {
    return mGrandTotal;
  }

  public int getShippingTotal() {
    return mShippingTotal;
  }

  public int getSubTotal() {
    return mSubTotal;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int i) {
    dest.writeString(mCartId);
    dest.writeInt(mSubTotal);
    dest.writeInt(mShippingTotal);
    dest.writeInt(mDiscount);
    dest.writeInt(mGrandTotal);
  }

  public static final Parcelable.Creator<OrderTotals> CREATOR
      = new Parcelable.Creator<OrderTotals>() {
    @Override
    public OrderTotals createFromParcel(Parcel in) {
      return new OrderTotals(in);
    }

    @Override
    public OrderTotals[] newArray(int size) {
      return new OrderTotals[size];
    }
  };
}
