/*
 * Base of logged events, holding only the fixed name that subclasses pass up when they are built.
 */
package com.facebook.analytics;

/**
 * An analytics event, named.
 */
public abstract class HoneyAnalyticsEvent {
    private final String name;

    protected HoneyAnalyticsEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
