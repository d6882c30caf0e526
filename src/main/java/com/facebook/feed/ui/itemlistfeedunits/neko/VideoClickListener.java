/*
 * Handles a tap on the play button. It attaches the tapped view's tracking info to the video event
 * prepared during bind, logs the event, and starts the video player intent for a result with
 * request code 2000.
 */
package com.facebook.feed.ui.itemlistfeedunits.neko;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.analytics.view.tracking.TrackingNodes;

class VideoClickListener implements View.OnClickListener {
   final DigitalGoodFeedUnitItemView itemView;
   final HoneyClientEvent event;
   final AnalyticsLogger logger;
   final Intent videoIntent;

   VideoClickListener(DigitalGoodFeedUnitItemView itemView, HoneyClientEvent event, AnalyticsLogger logger, Intent videoIntent) {
      this.itemView = itemView;
      this.event = event;
      this.logger = logger;
      this.videoIntent = videoIntent;
   }

   @Override
   public void onClick(View view) {
      // Tracking info is attached before logging so that the logged event carries the tapped
      // view's nodes.
      TrackingNodes.attachTrackingInfo(this.event, view);
      // The launch that follows casts the item view's context to Activity, so this view must live
      // in an Activity context.
      this.logger.logEvent(this.event);
      ((Activity)this.itemView.getContext()).startActivityForResult(this.videoIntent, 2000);
   }
}
