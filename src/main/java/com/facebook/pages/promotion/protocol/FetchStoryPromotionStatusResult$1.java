package com.facebook.pages.promotion.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class FetchStoryPromotionStatusResult$1 implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel p) {
      return readFromParcel(p);
   }

   @Override
   public final Object[] newArray(int p) {
      return createArray(p);
   }

   /**
    * The constructor must read fields in the same order they were written to the parcel.
    */
   private static FetchStoryPromotionStatusResult readFromParcel(Parcel p) {
      return new FetchStoryPromotionStatusResult(p);
   }

   /**
    * The array is sized but not filled, so every slot starts null.
    */
   private static FetchStoryPromotionStatusResult[] createArray(int p) {
      return new FetchStoryPromotionStatusResult[p];
   }
}
