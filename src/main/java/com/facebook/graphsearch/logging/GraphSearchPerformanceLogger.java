/*
 * Times result fetches. A caller keeps the value that onFetchStarted returns and passes it to
 * onFetchEnded, which logs one analytics event whose name tells success from failure, with the
 * query, the result count and the elapsed milliseconds.
 */
package com.facebook.graphsearch.logging;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.common.time.MonotonicClock;
import com.facebook.common.time.TimeModule;
import com.facebook.inject.InjectorLike;

/**
 * Logs how long each fetch of search results took, and how it ended.
 */
public class GraphSearchPerformanceLogger {
    private final AnalyticsLogger analyticsLogger;
    /**
     * Start and end times both come from this clock, so the two readings are comparable.
     */
    private final MonotonicClock clock;

    GraphSearchPerformanceLogger(AnalyticsLogger analyticsLogger, MonotonicClock clock) {
        this.analyticsLogger = analyticsLogger;
        this.clock = clock;
    }

    public static GraphSearchPerformanceLogger fromInjector(InjectorLike injector) {
        // The clock counts time since boot, so a change of the wall clock does not shift the
        // duration.
        return new GraphSearchPerformanceLogger(injector.getInstance(AnalyticsLogger.class),
                TimeModule.RealtimeSinceBootClockProvider.getInstance(injector));
    }

    /**
     * The start time to give the end call.
     */
    public long onFetchStarted() {
        return clock.now();
    }

    public void onFetchEnded(long startTime, String query, int resultCount, boolean succeeded) {
        analyticsLogger.logEvent(new HoneyClientEvent(succeeded ? "graph_search_results_fetched" : "graph_search_results_fetch_failed")
                .setModule("graph_search")
                .addParameter("query", query)
                .addParameter("result_count", resultCount)
                .addParameter("duration_ms", Long.toString(clock.now() - startTime)));
    }
}
