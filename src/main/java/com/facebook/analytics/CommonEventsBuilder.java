/*
 * Supplies prebuilt analytics events through one stateless shared instance.
 */
package com.facebook.analytics;

import com.facebook.analytics.logger.HoneyClientEvent;

/**
 * Builds the events that many screens log.
 */
public class CommonEventsBuilder {
    private static final CommonEventsBuilder INSTANCE = new CommonEventsBuilder();

    public static CommonEventsBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * A click that opened the given URL.
     */
    public HoneyClientEvent createOpenLinkEvent(String url, String trackingCodes) {
        HoneyClientEvent event = new HoneyClientEvent("open_link").addParameter("url", url);
        // Tracking is added only when codes are given; e.g. ("u", null) yields open_link with only
        // url=u, while ("u", "t") also adds tracking=t after it.
        return trackingCodes == null ? event : event.addParameter("tracking", trackingCodes);
    }
}
