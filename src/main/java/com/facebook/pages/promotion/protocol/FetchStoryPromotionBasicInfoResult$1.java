package com.facebook.pages.promotion.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class FetchStoryPromotionBasicInfoResult$1 implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel p) {
      return readFromParcel(p);
   }

   @Override
   public final Object[] newArray(int p) {
      return createArray(p);
   }

   /**
    * The result is built from the Parcel constructor, which must read fields in their written
    * order.
    */
   private static FetchStoryPromotionBasicInfoResult readFromParcel(Parcel p) {
      return new FetchStoryPromotionBasicInfoResult(p);
   }

   /**
    * The array is sized but not filled, so every slot starts null.
    */
   private static FetchStoryPromotionBasicInfoResult[] createArray(int p) {
      return new FetchStoryPromotionBasicInfoResult[p];
   }
}
