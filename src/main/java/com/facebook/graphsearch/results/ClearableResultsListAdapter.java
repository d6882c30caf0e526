/*
 * Lets results code empty an adapter through one call, without knowing the adapter's concrete
 * type.
 */
package com.facebook.graphsearch.results;

/**
 * A results adapter that can drop its results, before those of another query or filter are shown.
 */
public interface ClearableResultsListAdapter {
    void clear();
}
