/*
 * Describes one search and cannot be changed; SearchableSuggestion.toQuerySpec creates it. The
 * activity compares the box text with displayText and picks the results fragment from
 * displayStyles.
 */
package com.facebook.graphsearch.model;

import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.google.common.collect.ImmutableList;

/**
 * A search to run: the query sent to the server, the text shown for it in the search box and how
 * its results are shown.
 */
public class GraphSearchQuerySpec {
    private final String query;
    private final String displayText;
    /**
     * The activity only checks these styles with contains, so their order does not matter there.
     */
    private final ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles;

    public GraphSearchQuerySpec(String query, String displayText,
            ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles) {
        this.query = query;
        this.displayText = displayText;
        this.displayStyles = displayStyles;
    }

    public String getQuery() {
        return query;
    }

    public String getDisplayText() {
        return displayText;
    }

    public ImmutableList<GraphQLGraphSearchResultsDisplayStyle> getDisplayStyles() {
        return displayStyles;
    }
}
