/*
 * Builds click and launch analytics events through one private helper, which sets the event name,
 * the sponsored flag and the optional target id and tracking codes. Each public method then adds
 * its own field. All builders are static, so the shared instance from getInstance carries no
 * state.
 */
package com.facebook.feed.analytics;

import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.inject.InjectorLike;

/**
 * Builds the events of clicks in the news feed.
 */
public class NewsFeedAnalyticsEventBuilder {
    private static final NewsFeedAnalyticsEventBuilder INSTANCE = new NewsFeedAnalyticsEventBuilder();

    public static NewsFeedAnalyticsEventBuilder getInstance(InjectorLike injector) {
        return INSTANCE;
    }

    public static HoneyClientEvent buildAttachmentClickEvent(String targetId, String targetType, boolean sponsored,
            String trackingCodes) {
        // targetType is passed through without a null check, unlike targetId.
        return event("attachment_click", targetId, sponsored, trackingCodes).addParameter("target_type", targetType);
    }

    public static HoneyClientEvent createVideoLaunchEvent(String targetId, boolean sponsored, String trackingCodes,
            String analyticsModule) {
        return event("video_launch", targetId, sponsored, trackingCodes).setModule(analyticsModule);
    }

    public static HoneyClientEvent createVideoClickEvent(String targetId, boolean sponsored, String trackingCodes,
            StoryRenderContext renderContext) {
        // renderContext must not be null; its analyticsModule field becomes the event's module.
        return event("video_click", targetId, sponsored, trackingCodes).setModule(renderContext.analyticsModule);
    }

    private static HoneyClientEvent event(String name, String targetId, boolean sponsored, String trackingCodes) {
        // sponsored is logged as the text true or false.
        HoneyClientEvent event = new HoneyClientEvent(name).addParameter("sponsored", String.valueOf(sponsored));
        // A null target id leaves the parameter out rather than logging null.
        if (targetId != null) {
            event.addParameter("target_id", targetId);
        }
        // Tracking codes are added only when present, so a null target and null codes leave just
        // the sponsored parameter.
        return trackingCodes == null ? event : event.addParameter("tracking", trackingCodes);
    }
}
