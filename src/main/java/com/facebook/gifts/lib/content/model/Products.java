/*
 * Holds one page of gift products read from the JSON "nodes" array and parcels it as a typed list.
 * getCount and getProduct treat a missing list as an empty page.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.graphql.model.GraphQLGiftProduct;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for a page of gift products
 */
public class Products implements Parcelable {

  @JsonProperty("nodes") private final List<GraphQLGiftProduct> mProducts;

  protected Products() {
    mProducts = null;
  }

  /**
   * Returns 0 when the JSON had no nodes, so a loop from 0 to getCount never touches the null
   * list.
   */
  public int getCount() {
    return null != mProducts ? mProducts.size() : 0;
  }

  public GraphQLGiftProduct getProduct(final int i) {
    // Returns null only when the list is absent; with a list present, an index outside 0 to
    // getCount minus 1 still throws.
    return null != mProducts ? mProducts.get(i) : null;
  }

  private Products(Parcel in) {
    // The list is created here, so an unparcelled instance never holds a null list for
    // readTypedList to fill.
    mProducts = new ArrayList<GraphQLGiftProduct>();
    in.readTypedList(mProducts, GraphQLGiftProduct.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(mProducts);
  }

  public static final Parcelable.Creator<Products> CREATOR
      = new Parcelable.Creator<Products>() {
    @Override
    public Products createFromParcel(Parcel in) {
      return new Products(in);
    }

    @Override
    public Products[] newArray(int size) {
      return new Products[size];
    }
  };
}
