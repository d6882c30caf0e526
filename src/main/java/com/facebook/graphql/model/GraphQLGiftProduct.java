/*
 * A gift product bound from JSON and carried between screens as a Parcelable; ProductPickerView,
 * for example, puts the picked one into the order state. Its parcel holds seven fields in a fixed
 * order that the private constructor reads back the same way. The three booleans travel as ints, 1
 * or 0.
 */
package com.facebook.graphql.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A product that can be given: its highest price in cents, its image and how it is fulfilled.
 */
public class GraphQLGiftProduct implements Parcelable {
    @JsonProperty("id") public String id;
    @JsonProperty("name") public String name;
    /**
     * The highest price, in cents. ProductPickerView formats this for display.
     */
    @JsonProperty("max_price") public int maxPrice;
    @JsonProperty("primary_thumb_image") public GraphQLImage primaryThumbImage;
    @JsonProperty("is_itunes_product") public boolean itunesProduct;
    @JsonProperty("is_gift_card_product") public boolean giftCardProduct;
    @JsonProperty("sender_must_prepay") public boolean senderMustPrepay;

    public GraphQLGiftProduct() {
    }

    /**
     * Reads must match writeToParcel's order exactly. Adding a field on one side only would shift
     * every later read.
     */
    private GraphQLGiftProduct(Parcel in) {
        id = in.readString();
        name = in.readString();
        maxPrice = in.readInt();
        // A null thumbnail written by writeParcelable reads back as null.
        primaryThumbImage = in.readParcelable(GraphQLImage.class.getClassLoader());
        // Any non-zero int reads back as true, matching the 1 or 0 that writeToParcel writes.
        itunesProduct = in.readInt() != 0;
        giftCardProduct = in.readInt() != 0;
        senderMustPrepay = in.readInt() != 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public GraphQLImage getPrimaryThumbImage() {
        return primaryThumbImage;
    }

    public boolean isItunesProduct() {
        return itunesProduct;
    }

    public boolean isGiftCardProduct() {
        return giftCardProduct;
    }

    public boolean senderMustPrepay() {
        return senderMustPrepay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(maxPrice);
        dest.writeParcelable(primaryThumbImage, flags);
        dest.writeInt(itunesProduct ? 1 : 0);
        dest.writeInt(giftCardProduct ? 1 : 0);
        dest.writeInt(senderMustPrepay ? 1 : 0);
    }

    public static final Parcelable.Creator<GraphQLGiftProduct> CREATOR = new Parcelable.Creator<GraphQLGiftProduct>() {
        @Override
        public GraphQLGiftProduct createFromParcel(Parcel in) {
            return new GraphQLGiftProduct(in);
        }

        @Override
        public GraphQLGiftProduct[] newArray(int size) {
            return new GraphQLGiftProduct[size];
        }
    };
}
