/*
 * Holds eleven counts for one post and carries them across a Parcel as a single int array. The
 * varargs constructor assigns by position, and writeToParcel builds the array in the same field
 * order, so the Parcel constructor can hand the array it reads straight back to that constructor.
 */
package com.facebook.pages.promotion.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A post's insights as FetchStoryInsightsFragment gives them: reach, clicks by kind, and likes,
 * comments and shares.
 */
public class FetchStoryInsightsResult implements Parcelable {
    public static final Parcelable.Creator<FetchStoryInsightsResult> CREATOR = new Parcelable.Creator() {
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
        private static FetchStoryInsightsResult readFromParcel(Parcel parcel) {
            return new FetchStoryInsightsResult(parcel);
        }

        /**
         * The array is sized but not filled, so every slot starts null.
         */
        private static FetchStoryInsightsResult[] createArray(int size) {
            return new FetchStoryInsightsResult[size];
        }
    };

    public final int totalReach;
    public final int organicReach;
    public final int paidReach;
    public final int totalClicks;
    public final int linkClicks;
    public final int otherClicks;
    public final int photoViews;
    public final int videoPlays;
    public final int likes;
    public final int comments;
    public final int shares;

    /**
     * The counts in the order of the fields.
     */
    public FetchStoryInsightsResult(int... counts) {
        // Needs at least eleven values: fewer throw ArrayIndexOutOfBoundsException, and extra
        // values are ignored. FetchStoryInsightsMethod, for example, passes total reach first and
        // shares last.
        this.totalReach = counts[0];
        this.organicReach = counts[1];
        this.paidReach = counts[2];
        this.totalClicks = counts[3];
        this.linkClicks = counts[4];
        this.otherClicks = counts[5];
        this.photoViews = counts[6];
        this.videoPlays = counts[7];
        this.likes = counts[8];
        this.comments = counts[9];
        this.shares = counts[10];
    }

    FetchStoryInsightsResult(Parcel parcel) {
        // createIntArray reads the length that writeIntArray wrote, then that many ints.
        this(parcel.createIntArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here is the index order the constructor reads, so a new field must take the
        // same position in both places.
        parcel.writeIntArray(new int[] {totalReach, organicReach, paidReach, totalClicks, linkClicks, otherClicks,
                photoViews, videoPlays, likes, comments, shares});
    }
}
