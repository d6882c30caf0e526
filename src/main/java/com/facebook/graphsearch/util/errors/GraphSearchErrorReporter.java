/*
 * Sends a GraphSearchError and its cause to the app's error reporter as a soft report, taking the
 * category from the enum name.
 */
package com.facebook.graphsearch.util.errors;

import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.inject.InjectorLike;

import javax.inject.Inject;

/**
 * Reports graph search failures as soft errors, under the failure's name.
 */
public class GraphSearchErrorReporter {
    private final FbErrorReporter errorReporter;

    @Inject
    public GraphSearchErrorReporter(FbErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    public static GraphSearchErrorReporter getInstance(InjectorLike injector) {
        return new GraphSearchErrorReporter(injector.getInstance(FbErrorReporter.class));
    }

    /**
     * FETCH_QUERY_FILTERS_FAIL becomes the category graphsearch_fetch_query_filters_fail, and
     * Locale.US keeps the lowercasing the same on every device locale. A cause without a message
     * is reported as the text null, and cause itself must not be null.
     */
    public void report(GraphSearchError error, Throwable cause) {
        errorReporter.softReport("graphsearch_" + error.name().toLowerCase(java.util.Locale.US),
                String.valueOf(cause.getMessage()), cause);
    }
}
