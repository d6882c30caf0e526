package com.facebook.pages.promotion.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class FetchStoryPromotionBudgetResult$1 implements Parcelable.Creator {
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
}
