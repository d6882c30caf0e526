/*
 * Wires taps on feed views to open links. Each click builds an analytics event, attaches the
 * view's tracking info and logs it, and only then asks the intent builder to open the URL. Action
 * links log an attachment-click event with the target id, the sponsored flag and the parent
 * story's tracking codes; plain views log a "feed_unit_click" event with the URL. Every listener
 * this instance creates shares the injected logger and intent builder.
 */
package com.facebook.feed.renderer;

import android.view.View;
import android.widget.TextView;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.feed.analytics.NewsFeedAnalyticsEventBuilder;
import com.facebook.graphql.model.GraphQLCatchallNode;
import com.facebook.graphql.model.GraphQLStoryActionLink;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.intent.feed.IFeedIntentBuilder;

import javax.inject.Inject;

/**
 * Opens links through the feed's intent builder and logs each click.
 */
public class DefaultFeedUnitRenderer implements IFeedUnitRenderer {
    private final IFeedIntentBuilder intentBuilder;
    private final AnalyticsLogger analyticsLogger;

    @Inject
    public DefaultFeedUnitRenderer(IFeedIntentBuilder intentBuilder, AnalyticsLogger analyticsLogger) {
        this.intentBuilder = intentBuilder;
        this.analyticsLogger = analyticsLogger;
    }

    @Override
    public boolean setupActionLink(TextView button, final GraphQLStoryAttachment attachment, final GraphQLStoryActionLink actionLink) {
        // Clearing the listener matters for a reused button, which would otherwise keep the click
        // handler of an earlier link.
        if (actionLink.url == null) {
            button.setOnClickListener(null);
            return false;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each parent-story read is null-guarded. An attachment without a parent story
                // logs null tracking codes and counts as not sponsored, and a missing target logs
                // a null id.
                HoneyClientEvent event = NewsFeedAnalyticsEventBuilder.buildAttachmentClickEvent(
                        attachment.target == null ? null : attachment.target.id, "action_link",
                        attachment.getParentStory() != null && attachment.getParentStory().isInSponsoredContext(),
                        attachment.getParentStory() == null ? null : attachment.getParentStory().getTrackingCodes());
                // The event is completed with the view's tracking info and logged before
                // navigation starts, all in the same tap.
                TrackingNodes.attachTrackingInfo(event, view);
                analyticsLogger.logEvent(event);
                intentBuilder.openUrl(view.getContext(), actionLink.url);
            }
        });
        return true;
    }

    @Override
    public void render(View view, GraphQLCatchallNode node, String trackingCodes) {
        // The node's url is passed through as is, even when null, and is used only when the view
        // is tapped.
        renderUrl(view, node.url, trackingCodes);
    }

    @Override
    public void renderUrl(View view, final String url, final String trackingCodes) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HoneyClientEvent event = new HoneyClientEvent("feed_unit_click").addParameter("url", url);
                // Tracking is added only when codes exist, so an untracked unit logs just the url.
                if (trackingCodes != null) {
                    event.addParameter("tracking", trackingCodes);
                }
                TrackingNodes.attachTrackingInfo(event, view);
                analyticsLogger.logEvent(event);
                intentBuilder.openUrl(view.getContext(), url);
            }
        });
    }
}
