/*
 * Failure kinds whose names GraphSearchErrorReporter lowercases into soft-error categories.
 */
package com.facebook.graphsearch.util.errors;

/**
 * What failed in graph search, as reported.
 */
public enum GraphSearchError {
    FETCH_TYPEAHEAD_SUGGESTION_FAIL,
    FETCH_CUSTOM_FILTER_VALUE_TYPEAHEAD_FAIL,
    FETCH_QUERY_FILTERS_FAIL
}
