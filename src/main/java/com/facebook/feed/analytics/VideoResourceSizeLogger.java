/*
 * Sends one video_resource event per call to the injected analytics logger, carrying the url, the
 * video id and whether playback was inline.
 */
package com.facebook.feed.analytics;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.inject.InjectorLike;

/**
 * Logs which video resources the feed shows, to size what they cost.
 */
public class VideoResourceSizeLogger {
    private final AnalyticsLogger analyticsLogger;

    public VideoResourceSizeLogger(AnalyticsLogger analyticsLogger) {
        this.analyticsLogger = analyticsLogger;
    }

    public static VideoResourceSizeLogger getInstance(InjectorLike injector) {
        // Each call builds a new logger around the injector's AnalyticsLogger.
        return new VideoResourceSizeLogger(injector.getInstance(AnalyticsLogger.class));
    }

    public void logResourceSize(String url, String videoId, boolean inline) {
        // url and videoId are passed without null checks; inline is logged as the text true or
        // false.
        analyticsLogger.logEvent(new HoneyClientEvent("video_resource")
                .addParameter("url", url).addParameter("video_id", videoId).addParameter("inline", String.valueOf(inline)));
    }
}
