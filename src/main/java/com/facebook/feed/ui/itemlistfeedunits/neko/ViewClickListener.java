/*
 * Sends a tap anywhere on the item view to the DigitalGoodItemAction built during bind, which
 * performs the item's action. The tapped view argument is ignored.
 */
package com.facebook.feed.ui.itemlistfeedunits.neko;

import android.view.View;

import com.facebook.feed.platformads.DigitalGoodItemAction;

class ViewClickListener implements View.OnClickListener {
   final DigitalGoodFeedUnitItemView itemView;
   final DigitalGoodItemAction action;

   ViewClickListener(DigitalGoodFeedUnitItemView itemView, DigitalGoodItemAction action) {
      this.itemView = itemView;
      this.action = action;
   }

   @Override
   public void onClick(View view) {
      this.action.perform();
   }
}
