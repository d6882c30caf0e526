/*
 * Sends each event's toString text to the Android log at info level, so only what toString
 * includes is recorded.
 */
package com.facebook.analytics.logger;

import android.util.Log;

import com.facebook.analytics.HoneyAnalyticsEvent;

/**
 * Writes each event to the app log under the tag "AnalyticsLogger".
 */
public class LoggingAnalyticsLogger implements AnalyticsLogger {
    @Override
    public void logEvent(HoneyAnalyticsEvent event) {
        Log.i("AnalyticsLogger", event.toString());
    }
}
