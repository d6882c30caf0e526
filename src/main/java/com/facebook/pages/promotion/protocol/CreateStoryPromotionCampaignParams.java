/*
 * Carries a boost request across a Parcel: story id, page id, budget and currency, written and
 * read in that order. StoryPromotionServiceHandler takes it out of the operation Bundle, and
 * CreateStoryPromotionCampaignMethod turns it into form fields.
 */
package com.facebook.pages.promotion.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Boosts a page's post: the post, its page and the budget (in minor units of the currency).
 */
public class CreateStoryPromotionCampaignParams implements Parcelable {
    public static final Parcelable.Creator<CreateStoryPromotionCampaignParams> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel p) {
            return readFromParcel(p);
        }

        @Override
        public final Object[] newArray(int p) {
            return createArray(p);
        }

        /**
         * The byte argument is passed as 0 only to select the constructor that takes a Parcel and a
         * byte. That constructor must read fields in the order they were written.
         */
        private static CreateStoryPromotionCampaignParams readFromParcel(Parcel p) {
            return new CreateStoryPromotionCampaignParams(p, (byte)0);
        }

        /**
         * The array is sized but not filled, so every slot starts null.
         */
        private static CreateStoryPromotionCampaignParams[] createArray(int p) {
            return new CreateStoryPromotionCampaignParams[p];
        }
    };

    public final String storyId;
    public final String pageId;
    public final int budget;
    public final String currency;

    /**
     * Nothing is checked, so a zero or negative budget passes through to the request unchanged.
     */
    public CreateStoryPromotionCampaignParams(String storyId, String pageId, int budget, String currency) {
        this.storyId = storyId;
        this.pageId = pageId;
        this.budget = budget;
        this.currency = currency;
    }

    /**
     * Reads in the order writeToParcel writes: story id, page id, budget, currency. A change to
     * one side must be made to the other, or the fields come back shifted.
     */
    CreateStoryPromotionCampaignParams(Parcel parcel, byte ignored) {
        this.storyId = parcel.readString();
        this.pageId = parcel.readString();
        this.budget = parcel.readInt();
        this.currency = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Any of the strings may be null, because Parcel.writeString records null and readString
        // returns it.
        parcel.writeString(storyId);
        parcel.writeString(pageId);
        // The budget goes as a raw int, with no scaling for the currency.
        parcel.writeInt(budget);
        parcel.writeString(currency);
    }
}
