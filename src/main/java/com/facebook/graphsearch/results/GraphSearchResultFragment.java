package com.facebook.graphsearch.results;

import com.facebook.graphsearch.filters.FilterDiff;
import com.facebook.graphsearch.fragment.GraphSearchChildFragment;
import com.facebook.graphsearch.model.GraphSearchQuerySpec;
import com.google.common.collect.ImmutableList;

/**
 * A child fragment that shows the results for a query spec and takes filter changes without being
 * rebuilt.
 */
public interface GraphSearchResultFragment extends GraphSearchChildFragment {
    /**
     * Sets the GraphSearchQuerySpec for this Fragment.
     */
    void setQuerySpec(GraphSearchQuerySpec querySpec);

    /**
     * Applies the given set of filter diffs to the result fragment.
     */
    void applyFilterDiffs(ImmutableList<FilterDiff> filterDiffs);

    /**
     * The filter diffs applied so far, or null if none was.
     */
    ImmutableList<FilterDiff> getFilterDiffs();
}
