/*
 * Formats a warning with its arguments and reports it, tagged "DigitalGoodFeedUnitItemView",
 * through the item view's error reporter. The item view runs it on its executor.
 */
package com.facebook.feed.ui.itemlistfeedunits.neko;

import com.facebook.common.util.StringLocaleUtil;

class LogWarningRunnable implements Runnable {
   final DigitalGoodFeedUnitItemView itemView;
   final String message;
   final Object[] args;

   LogWarningRunnable(DigitalGoodFeedUnitItemView itemView, String message, Object[] args) {
      this.itemView = itemView;
      this.message = message;
      this.args = args;
   }

   @Override
   public void run() {
      this.itemView.errorReporter.report("DigitalGoodFeedUnitItemView", StringLocaleUtil.format(this.message, this.args));
   }
}
