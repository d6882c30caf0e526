/*
 * Sends each measured startup step to analytics as an event named by the caller, with its duration
 * in milliseconds as a parameter.
 */
package com.facebook.perf;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.inject.InjectorLike;

/**
 * Logs how long the steps of showing the first screens take.
 */
public class StartupPerfLogger {
    private final AnalyticsLogger analyticsLogger;

    public StartupPerfLogger(AnalyticsLogger analyticsLogger) {
        this.analyticsLogger = analyticsLogger;
    }

    /**
     * Each call builds a new logger around the injector's AnalyticsLogger, and nothing is cached
     * here.
     */
    public static StartupPerfLogger getInstance(InjectorLike injector) {
        return new StartupPerfLogger(injector.getInstance(AnalyticsLogger.class));
    }

    public void logDuration(String eventName, long durationMs) {
        // The duration is cast to int, so values past Integer.MAX_VALUE milliseconds wrap.
        analyticsLogger.logEvent(new HoneyClientEvent(eventName).addParameter("duration_ms", (int) durationMs));
    }
}
