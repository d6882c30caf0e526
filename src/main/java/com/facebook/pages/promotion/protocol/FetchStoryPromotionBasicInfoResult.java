/*
 * Extends the status result with the post's message and budget for the boost screen. The Parcel
 * holds the parent's status and campaign id first, then message and budget. Both the Parcel
 * constructor and writeToParcel defer to the parent first, so the order stays matched.
 */
package com.facebook.pages.promotion.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.graphql.model.GraphQLStory;

/**
 * A post as its boost screen shows it: its text, where its boost stands, its campaign and the
 * campaign's budget (0 when never boosted).
 */
public class FetchStoryPromotionBasicInfoResult extends FetchStoryPromotionStatusResult {
    /**
     * This CREATOR hides the parent's, so a parcel written under this class is rebuilt as this
     * subclass rather than as a bare status result.
     */
    public static final Parcelable.Creator<FetchStoryPromotionBasicInfoResult> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return createArray(size);
        }

        /**
         * The result is built from the Parcel constructor, which must read fields in their written
         * order.
         */
        private static FetchStoryPromotionBasicInfoResult readFromParcel(Parcel parcel) {
            return new FetchStoryPromotionBasicInfoResult(parcel);
        }

        /**
         * The array is sized but not filled, so every slot starts null.
         */
        private static FetchStoryPromotionBasicInfoResult[] createArray(int size) {
            return new FetchStoryPromotionBasicInfoResult[size];
        }
    };

    public final String message;
    public final int budget;

    public FetchStoryPromotionBasicInfoResult(String message, GraphQLStory.PageStoryPromotionStatus status,
            String campaignId, int budget) {
        super(status, campaignId);
        this.message = message;
        this.budget = budget;
    }

    FetchStoryPromotionBasicInfoResult(Parcel parcel) {
        // super(parcel) must come first, so status and campaign id are read before message and
        // budget.
        super(parcel);
        this.message = parcel.readString();
        this.budget = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(message);
        parcel.writeInt(budget);
    }
}
