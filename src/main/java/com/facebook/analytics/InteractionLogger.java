/*
 * Forwards interaction events unchanged to the AnalyticsLogger it was built with, adding no tag,
 * module or parameters of its own.
 */
package com.facebook.analytics;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.inject.InjectorLike;

/**
 * Logs the user's interactions through the analytics logger.
 */
public class InteractionLogger {
    private final AnalyticsLogger analyticsLogger;

    public InteractionLogger(AnalyticsLogger analyticsLogger) {
        this.analyticsLogger = analyticsLogger;
    }

    /**
     * Makes a new logger on each call, each wrapping the AnalyticsLogger the injector gives.
     */
    public static InteractionLogger getInstance(InjectorLike injector) {
        return new InteractionLogger(injector.getInstance(AnalyticsLogger.class));
    }

    public void logEvent(HoneyClientEvent event) {
        analyticsLogger.logEvent(event);
    }
}
