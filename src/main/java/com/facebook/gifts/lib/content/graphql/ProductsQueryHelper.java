/*
 * Builds and carries the parameters of a gift product query. forCategory is the factory shown
 * here: it uses one imageSize for both width and height, fixes the render modes to RENDER_MODES
 * and leaves the exchangeable SKU id null. The resulting ProductsQueryCompanion is immutable and
 * Parcelable, so it can travel in a Parcel between components. Its Parcel constructor and
 * writeToParcel must keep the same field order, because fields are read back by position, not by
 * name.
 */
package com.facebook.gifts.lib.content.graphql;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes which products to fetch for a recipient: a category (null for all) and the image size
 * and page size to ask for.
 */
public final class ProductsQueryHelper {
  /** The product presentations this client can show. */
  static final String RENDER_MODES = "NATIVE";

  private ProductsQueryHelper() {
  }

  public static ProductsQueryCompanion forCategory(
      String recipientId, String categoryId, int imageSize, int numProducts) {
    // Passing imageSize twice asks for a square image, so 300 gives 300 by 300; the trailing null
    // means no exchangeable SKU is requested.
    return new ProductsQueryCompanion(
        imageSize, imageSize, numProducts, RENDER_MODES, recipientId, categoryId, null);
  }

  public static final class ProductsQueryCompanion implements Parcelable {
    private final int fullImageWidth;
    private final int fullImageHeight;
    private final int numProducts;
    private final String renderModes;
    private final String recipientId;
    private final String categoryId;
    private final String exchangeableWithSkuId;

    /**
     * Package-private, so outside this package a companion comes only from forCategory or from
     * CREATOR; any of the strings may be null.
     */
    ProductsQueryCompanion(int fullImageWidth, int fullImageHeight, int numProducts,
        String renderModes, String recipientId, String categoryId, String exchangeableWithSkuId) {
      this.fullImageWidth = fullImageWidth;
      this.fullImageHeight = fullImageHeight;
      this.numProducts = numProducts;
      this.renderModes = renderModes;
      this.recipientId = recipientId;
      this.categoryId = categoryId;
      this.exchangeableWithSkuId = exchangeableWithSkuId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, three ints and then four
     * strings; swapping either side would silently put values into the wrong fields, such as width
     * into height.
     */
    private ProductsQueryCompanion(Parcel in) {
      this(in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readString(),
          in.readString(), in.readString());
    }

    public int getFullImageWidth() {
      return fullImageWidth;
    }

    public int getFullImageHeight() {
      return fullImageHeight;
    }

    public int getNumProducts() {
      return numProducts;
    }

    public String getRenderModes() {
      return renderModes;
    }

    public String getRecipientId() {
      return recipientId;
    }

    public String getCategoryId() {
      return categoryId;
    }

    /**
     * Always null for companions built by forCategory.
     */
    public String getExchangeableWithSkuId() {
      return exchangeableWithSkuId;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(fullImageWidth);
      dest.writeInt(fullImageHeight);
      dest.writeInt(numProducts);
      dest.writeString(renderModes);
      dest.writeString(recipientId);
      dest.writeString(categoryId);
      dest.writeString(exchangeableWithSkuId);
    }

    /**
     * Android finds this static field by its name CREATOR when it rebuilds a companion from a
     * Parcel, so it must stay public, static and named this way.
     */
    public static final Parcelable.Creator<ProductsQueryCompanion> CREATOR =
        new Parcelable.Creator<ProductsQueryCompanion>() {
          @Override
          public ProductsQueryCompanion createFromParcel(Parcel in) {
            return new ProductsQueryCompanion(in);
          }

          @Override
          public ProductsQueryCompanion[] newArray(int size) {
            return new ProductsQueryCompanion[size];
          }
        };
  }
}
