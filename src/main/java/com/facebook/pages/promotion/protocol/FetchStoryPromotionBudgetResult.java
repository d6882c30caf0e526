/*
 * Holds the page's recommended budgets, whether the viewer may boost, and the ad account's funding
 * flag and payment text. They cross a Parcel in that order. The list stays private and leaves this
 * object only as a copy, through getBudgets.
 */
package com.facebook.pages.promotion.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.pages.promotion.model.StoryPromotionBudget;

import java.util.ArrayList;

/**
 * What a page may spend boosting a post: the recommended budgets with their reach, whether the
 * viewer may boost, and the page's ad account (whether it has a payment method, and what it says
 * of payment).
 */
public class FetchStoryPromotionBudgetResult implements Parcelable {
    public static final Parcelable.Creator<FetchStoryPromotionBudgetResult> CREATOR = new Parcelable.Creator() {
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
         * byte.
         */
        private static FetchStoryPromotionBudgetResult readFromParcel(Parcel p) {
            return new FetchStoryPromotionBudgetResult(p, (byte)0);
        }

        /**
         * The array is sized but not filled, so every slot starts null.
         */
        private static FetchStoryPromotionBudgetResult[] createArray(int p) {
            return new FetchStoryPromotionBudgetResult[p];
        }
    };

    /**
     * Never handed out directly: callers get a copy, so their changes cannot reach this result.
     */
    private final ArrayList<StoryPromotionBudget> budgets;
    public final boolean canViewerPromote;
    public final boolean hasFundingSource;
    public final String paymentInfo;

    /**
     * Stores the given list without copying it, so the caller must not change that list
     * afterwards.
     */
    public FetchStoryPromotionBudgetResult(ArrayList<StoryPromotionBudget> budgets, boolean canViewerPromote,
            boolean hasFundingSource, String paymentInfo) {
        this.budgets = budgets;
        this.canViewerPromote = canViewerPromote;
        this.hasFundingSource = hasFundingSource;
        this.paymentInfo = paymentInfo;
    }

    FetchStoryPromotionBudgetResult(Parcel parcel, byte ignored) {
        // Rebuilds each element with StoryPromotionBudget.CREATOR. This read must stay first,
        // because writeTypedList writes the list first.
        this.budgets = parcel.createTypedArrayList(StoryPromotionBudget.CREATOR);
        // Booleans travel as ints: any nonzero value reads as true, which matches the 1 or 0
        // written below.
        this.canViewerPromote = parcel.readInt() != 0;
        this.hasFundingSource = parcel.readInt() != 0;
        this.paymentInfo = parcel.readString();
    }

    /**
     * A new list each call, since StoryPromotionViewHelper.sampleBudgets changes the list it gets.
     */
    public ArrayList<StoryPromotionBudget> getBudgets() {
        // The copy is shallow: the budget objects themselves are shared with this result.
        return new ArrayList<StoryPromotionBudget>(budgets);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order must match the Parcel constructor: the list, the two flags, then the text.
        parcel.writeTypedList(budgets);
        parcel.writeInt(canViewerPromote ? 1 : 0);
        parcel.writeInt(hasFundingSource ? 1 : 0);
        parcel.writeString(paymentInfo);
    }
}
