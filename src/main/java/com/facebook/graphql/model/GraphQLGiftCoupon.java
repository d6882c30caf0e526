/*
 * A coupon id bound from JSON and carried between screens as a Parcelable. Its parcel holds only
 * that id.
 */
package com.facebook.graphql.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A coupon the sender can apply to an order.
 */
public class GraphQLGiftCoupon implements Parcelable {
    @JsonProperty("id") public String id;

    public GraphQLGiftCoupon() {
    }

    /**
     * Reads the single string writeToParcel wrote.
     */
    private GraphQLGiftCoupon(Parcel in) {
        id = in.readString();
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    /**
     * Android finds this static CREATOR field to rebuild coupons from a parcel.
     */
    public static final Parcelable.Creator<GraphQLGiftCoupon> CREATOR = new Parcelable.Creator<GraphQLGiftCoupon>() {
        @Override
        public GraphQLGiftCoupon createFromParcel(Parcel in) {
            return new GraphQLGiftCoupon(in);
        }

        @Override
        public GraphQLGiftCoupon[] newArray(int size) {
            return new GraphQLGiftCoupon[size];
        }
    };
}
