package com.facebook.analytics.logger;

import com.facebook.analytics.HoneyAnalyticsEvent;

public interface AnalyticsLogger {
    void logEvent(HoneyAnalyticsEvent event);

    default void reportEvent(HoneyClientEvent event) {
        logEvent(event);
    }
}
