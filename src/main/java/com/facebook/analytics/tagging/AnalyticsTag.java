/*
 * The fixed set of screen tags that an event's analytics tag can hold.
 */
package com.facebook.analytics.tagging;

/**
 * Names the screen that analytics events come from.
 */
public enum AnalyticsTag {
    APP_CENTER_BROWSE,
    MODULE_BACKGROUND_LOCATION,
    NEWSFEED
}
