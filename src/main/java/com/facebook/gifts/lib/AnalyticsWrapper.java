/*
 * Logs gifts analytics events that share a sender, recipient and entry point. The setters store
 * those three values on the wrapper. createEvent returns a MetricsEvent builder that collects
 * parameters, and its send() hands the event back to logEvent. logEvent adds the three stored
 * values and logs a HoneyClientEvent under module "gifts". The values are read when send() runs,
 * so they must be set before then.
 */
package com.facebook.gifts.lib;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Records metrics events
 */
public class AnalyticsWrapper {

    private final AnalyticsLogger logger;
    private String recipientId;
    private String senderId;
    private String entryPoint;
    public AnalyticsWrapper(AnalyticsLogger logger) {
        this.logger = logger;
    }

    public final void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public final void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public final void setEntryPoint(String entryPoint) {
        this.entryPoint = entryPoint;
    }


    private void logEvent(AnalyticsWrapper.MetricsEvent metricsEvent){
        HoneyClientEvent honeyClientEvent = new HoneyClientEvent(metricsEvent.eventName);
        honeyClientEvent.setModule("gifts");
        // These puts overwrite any caller parameter with the same key, and they add null values
        // when the setters were never called.
        metricsEvent.params.put("sender_id",senderId);
        metricsEvent.params.put("recipient_id",recipientId);
        metricsEvent.params.put("entry_point",entryPoint);
        // Every collected parameter, including the three stored values, is copied onto the event
        // before it is logged.
        for (final String paramKey : metricsEvent.params.keySet()){
            honeyClientEvent.addParameter(paramKey,metricsEvent.params.get(paramKey));
        }
        logger.logEvent(honeyClientEvent);

    }

    // Helper for clients to use
    public final AnalyticsWrapper.MetricsEvent createEvent(String eventName) {
        return new AnalyticsWrapper.MetricsEvent(eventName, this);
    }

    // Builder for a single event; send() logs it through the wrapper
    public static class MetricsEvent {

        private final AnalyticsWrapper wrapper;

        final String eventName;
        final Map<String, String> params;

        private MetricsEvent(String eventName, AnalyticsWrapper wrapper) {
            this.eventName = eventName;
            this.wrapper = wrapper;
            params = new HashMap<String, String>();
        }

        public final AnalyticsWrapper.MetricsEvent addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public final AnalyticsWrapper.MetricsEvent addParams(Map<String, String> params) {
            // A null or empty map leaves the parameters unchanged instead of failing.
            if (params != null && params.size() > 0) {
                this.params.putAll(params);
            }
            return this;
        }

        public final void send() {
            // Each call logs again, so calling send twice records two events, each using the
            // wrapper's current ids.
            wrapper.logEvent(this);
        }

    }

}
