/*
 * The sink every analytics event is handed to; LoggingAnalyticsLogger is one implementation.
 */
package com.facebook.analytics.logger;

import com.facebook.analytics.HoneyAnalyticsEvent;

public interface AnalyticsLogger {
    void logEvent(HoneyAnalyticsEvent event);
}
