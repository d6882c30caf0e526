/*
 * Sends feed impression events to the analytics logger. A visible unit logs feed_unit_impression
 * only when it carries tracking codes. A viewport view always logs a vpv event that names the
 * story by its cache id and adds tracking when the story has it.
 */
package com.facebook.feed.logging;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.graphql.model.FeedEdge;
import com.facebook.graphql.model.GraphQLDigitalGoodsFeedUnit;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.inject.InjectorLike;

/**
 * Logs the feed's impressions: a unit showing, and a story seen long enough (a viewport view).
 */
public class FeedUnitImpressionLoggerController {
    private final AnalyticsLogger analyticsLogger;

    public FeedUnitImpressionLoggerController(AnalyticsLogger analyticsLogger) {
        this.analyticsLogger = analyticsLogger;
    }

    public static FeedUnitImpressionLoggerController getInstance(InjectorLike injector) {
        // Builds a new controller on each call, using the injector's AnalyticsLogger.
        return new FeedUnitImpressionLoggerController(injector.getInstance(AnalyticsLogger.class));
    }

    public void onFeedUnitVisible(Object feedModel) {
        // An edge is unwrapped to its unit; any other model, null included, is used as it is.
        Object unit = feedModel instanceof FeedEdge ? ((FeedEdge) feedModel).getFeedUnit() : feedModel;
        // Only stories and digital-goods units supply tracking; every other unit gives null, so
        // nothing is logged.
        String tracking = unit instanceof GraphQLStory ? ((GraphQLStory) unit).getTrackingCodes()
                : unit instanceof GraphQLDigitalGoodsFeedUnit ? ((GraphQLDigitalGoodsFeedUnit) unit).tracking : null;
        if (tracking != null) {
            analyticsLogger.logEvent(new HoneyClientEvent("feed_unit_impression").addParameter("tracking", tracking));
        }
    }

    public void logViewportImpression(GraphQLStory story) {
        HoneyClientEvent event = new HoneyClientEvent("vpv").addParameter("story_id", story.getCacheId());
        // The tracking parameter is added only when the story has tracking codes, but the event is
        // logged either way.
        analyticsLogger.logEvent(story.getTrackingCodes() == null ? event : event.addParameter("tracking", story.getTrackingCodes()));
    }
}
