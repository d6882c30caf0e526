/*
 * Holds one client event while it is built: the setters and addParameter return the same object so
 * that calls chain, and toString renders every field for logging.
 */
package com.facebook.analytics.logger;

import com.facebook.analytics.HoneyAnalyticsEvent;
import com.facebook.analytics.tagging.AnalyticsTag;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event that the client logs: its name, module, screen tag and parameters.
 */
public class HoneyClientEvent extends HoneyAnalyticsEvent {
    /**
     * Insertion-ordered, so toString lists parameters in the order they were first added; adding a
     * key that is already present replaces its value but keeps its place.
     */
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();
    private String module;
    private AnalyticsTag analyticsTag;

    public HoneyClientEvent(String name) {
        super(name);
    }

    public HoneyClientEvent setModule(String module) {
        this.module = module;
        return this;
    }

    public HoneyClientEvent setAnalyticsTag(AnalyticsTag analyticsTag) {
        this.analyticsTag = analyticsTag;
        return this;
    }

    public HoneyClientEvent addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public HoneyClientEvent addParameter(String key, int value) {
        // Stores the decimal text, e.g. 42 becomes "42".
        return addParameter(key, Integer.toString(value));
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    @Override
    public String toString() {
        // Unset fields print as null, e.g. new HoneyClientEvent("open_link").addParameter("url",
        // "u") prints "open_link module=null tag=null {url=u}".
        return getName() + " module=" + module + " tag=" + analyticsTag + " " + parameters;
    }
}
