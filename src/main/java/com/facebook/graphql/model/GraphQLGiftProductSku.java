/*
 * One variant of a gift product, bound from JSON and carried as a Parcelable. Its parcel holds the
 * id, name, price and image in a fixed order.
 */
package com.facebook.graphql.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One variant of a gift product, with its own price in cents and image.
 */
public class GraphQLGiftProductSku implements Parcelable {
    @JsonProperty("id") public String id;
    @JsonProperty("name") public String name;
    /**
     * The variant's own price, in cents, separate from the product's maxPrice.
     */
    @JsonProperty("price") public int price;
    @JsonProperty("primary_thumb_image") public GraphQLImage primaryThumbImage;

    public GraphQLGiftProductSku() {
    }

    /**
     * Reads must match writeToParcel's order exactly: id, name, price, image.
     */
    private GraphQLGiftProductSku(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readInt();
        // GraphQLImage's class loader is needed to rebuild the image. A null image reads back as
        // null.
        primaryThumbImage = in.readParcelable(GraphQLImage.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public GraphQLImage getPrimaryThumbImage() {
        return primaryThumbImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(price);
        dest.writeParcelable(primaryThumbImage, flags);
    }

    /**
     * Android finds this static CREATOR field to rebuild variants from a parcel.
     */
    public static final Parcelable.Creator<GraphQLGiftProductSku> CREATOR = new Parcelable.Creator<GraphQLGiftProductSku>() {
        @Override
        public GraphQLGiftProductSku createFromParcel(Parcel in) {
            return new GraphQLGiftProductSku(in);
        }

        @Override
        public GraphQLGiftProductSku[] newArray(int size) {
            return new GraphQLGiftProductSku[size];
        }
    };
}
