/*
 * Sends tag upload outcomes as analytics events, each tagged with the module given at
 * construction, so that one logger reports for one flow.
 */
package com.facebook.photos.base.analytics;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;

/**
 * Logs the steps of a photo flow as analytics events of its module.
 */
public class PhotoFlowLogger {
    private final AnalyticsLogger analyticsLogger;
    private final String module;

    public PhotoFlowLogger(AnalyticsLogger analyticsLogger, String module) {
        this.analyticsLogger = analyticsLogger;
        // Every event from this logger carries this module, so a separate logger is needed for
        // each module.
        this.module = module;
    }

    public void logTagUploadSuccess() {
        // Only the event name tells success from failure. No other data is attached.
        analyticsLogger.logEvent(new HoneyClientEvent("tag_upload_success").setModule(module));
    }

    public void logTagUploadFailure() {
        analyticsLogger.logEvent(new HoneyClientEvent("tag_upload_failure").setModule(module));
    }
}
