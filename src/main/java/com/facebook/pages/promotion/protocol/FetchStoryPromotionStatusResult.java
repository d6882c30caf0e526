/*
 * Holds where a post's boost stands and its campaign id, and carries both across a Parcel with the
 * status written by its enum name. CreateStoryPromotionCampaignMethod returns it directly, and
 * FetchStoryPromotionBasicInfoResult extends it with more fields.
 */
package com.facebook.pages.promotion.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.graphql.model.GraphQLStory;

/**
 * Where a post's boost stands, and its campaign (null before the first boost).
 */
public class FetchStoryPromotionStatusResult implements Parcelable {
    public static final Parcelable.Creator<FetchStoryPromotionStatusResult> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return createArray(size);
        }

        /**
         * The constructor must read fields in the same order they were written to the parcel.
         */
        private static FetchStoryPromotionStatusResult readFromParcel(Parcel parcel) {
            return new FetchStoryPromotionStatusResult(parcel);
        }

        /**
         * The array is sized but not filled, so every slot starts null.
         */
        private static FetchStoryPromotionStatusResult[] createArray(int size) {
            return new FetchStoryPromotionStatusResult[size];
        }
    };

    public final GraphQLStory.PageStoryPromotionStatus status;
    public final String campaignId;

    public FetchStoryPromotionStatusResult(GraphQLStory.PageStoryPromotionStatus status, String campaignId) {
        this.status = status;
        this.campaignId = campaignId;
    }

    FetchStoryPromotionStatusResult(Parcel parcel) {
        // valueOf turns the written name back into the constant, and a name no longer in the enum
        // throws IllegalArgumentException. Status is read before campaign id, as it was written.
        this.status = GraphQLStory.PageStoryPromotionStatus.valueOf(parcel.readString());
        this.campaignId = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writing name() keeps the parcel readable even if constants are reordered. status must be
        // non-null here.
        parcel.writeString(status.name());
        parcel.writeString(campaignId);
    }
}
