/*
 * Makes the application attribution line in a gallery caption clickable. A click opens the target
 * URL through the manager's feed intent builder, reports an error if nothing could be launched,
 * and then logs an attachment click event tagged with the view's tracking info. Drawing underlines
 * the text and, while the manager still holds a context, colours it white.
 */
package com.facebook.feed.photos;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.facebook.R;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.feed.analytics.NewsFeedAnalyticsEventBuilder;
import com.facebook.graphql.model.GraphQLStoryAttachment;

class AttributionSpan extends ClickableSpan {
  final LargeImageGalleryManager manager;
  final String url;
  final GraphQLStoryAttachment attachment;

  AttributionSpan(LargeImageGalleryManager manager, String url, GraphQLStoryAttachment attachment) {
    this.manager = manager;
    this.url = url;
    this.attachment = attachment;
  }

  @Override
  public void onClick(View widget) {
    if (!manager.feedIntentBuilder.openUrl(widget.getContext(), url)) {
      manager.errorReporter.reportError("LargeImageGallery", "Could not launch application from large image gallery.");
    }
    // The click event is logged whether or not the URL could be opened.
    HoneyClientEvent event = NewsFeedAnalyticsEventBuilder.buildAttachmentClickEvent(
        attachment.target.id,
        "open_graph",
        attachment.getParentStory().isInSponsoredContext(),
        attachment.getParentStory().getTrackingCodes());
    TrackingNodes.attachTrackingInfo(event, widget);
    manager.analyticsLogger.logEvent(event);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setUnderlineText(true);
    // release() nulls the manager's context, so a span redrawn after the gallery closes keeps the
    // paint's existing color.
    if (manager.context != null) {
      ds.setColor(manager.context.getResources().getColor(R.color.white));
    }
  }
}
