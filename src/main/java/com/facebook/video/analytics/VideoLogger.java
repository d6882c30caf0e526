/*
 * Reports a video failure in two ways: as an analytics event tagged with the player type, and as a
 * soft error report that carries the message and cause.
 */
package com.facebook.video.analytics;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.inject.InjectorLike;

/**
 * Logs what happens to videos, failures included.
 */
public class VideoLogger {
    private final AnalyticsLogger analyticsLogger;
    private final FbErrorReporter errorReporter;

    public VideoLogger(AnalyticsLogger analyticsLogger, FbErrorReporter errorReporter) {
        this.analyticsLogger = analyticsLogger;
        this.errorReporter = errorReporter;
    }

    public static VideoLogger getInstance(InjectorLike injector) {
        return new VideoLogger(injector.getInstance(AnalyticsLogger.class), injector.getInstance(FbErrorReporter.class));
    }

    public void logError(String message, String playerType, String videoId, Throwable cause) {
        HoneyClientEvent event = new HoneyClientEvent("video_player_error").addParameter("player", playerType);
        // video_id is added only when the id is non-null. The message goes only into the error
        // report, not into the analytics event.
        analyticsLogger.logEvent(videoId == null ? event : event.addParameter("video_id", videoId));
        // Sent under the category VideoLogger, with the cause attached.
        errorReporter.softReport("VideoLogger", message, cause);
    }
}
