/*
 * Lets an activity report which AnalyticsTag its events carry.
 */
package com.facebook.analytics.tagging;

/**
 * An activity that tags its analytics events with its screen.
 */
public interface AnalyticsActivity {
    AnalyticsTag getAnalyticsTag();
}
