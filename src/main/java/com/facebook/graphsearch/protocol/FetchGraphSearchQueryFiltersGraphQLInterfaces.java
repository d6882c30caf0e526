/*
 * Declares the read-only view of a filter value that both the filters query and the filter value
 * typeahead return; the shared fragment's Jackson model implements it.
 */
package com.facebook.graphsearch.protocol;

/**
 * What the filter queries give.
 */
public final class FetchGraphSearchQueryFiltersGraphQLInterfaces {
    private FetchGraphSearchQueryFiltersGraphQLInterfaces() {
    }

    /**
     * A value of a filter: the text shown and the value sent.
     */
    public interface GraphSearchFilterValueFragment {
        String getText();

        String getValue();
    }
}
