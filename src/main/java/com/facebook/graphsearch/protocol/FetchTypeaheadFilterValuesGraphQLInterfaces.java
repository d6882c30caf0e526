/*
 * Declares the read-only view of the filter value typeahead reply: a filter_values object whose
 * nodes are filter values.
 */
package com.facebook.graphsearch.protocol;

import com.google.common.collect.ImmutableList;

/**
 * What the filter value typeahead gives.
 */
public final class FetchTypeaheadFilterValuesGraphQLInterfaces {
    private FetchTypeaheadFilterValuesGraphQLInterfaces() {
    }

    public interface FetchTypeaheadFilterValues {
        FilterValues getFilterValues();

        interface FilterValues {
            /**
             * The wildcard lets an implementation return a list of its own concrete value model.
             */
            ImmutableList<? extends FetchGraphSearchQueryFiltersGraphQLInterfaces.GraphSearchFilterValueFragment> getNodes();
        }
    }
}
