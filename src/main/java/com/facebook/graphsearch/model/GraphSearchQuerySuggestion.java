/*
 * A searchable suggestion for a whole query. It keeps no state of its own and differs from its
 * siblings only in the visitor overload it selects.
 */
package com.facebook.graphsearch.model;

import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.google.common.collect.ImmutableList;

/**
 * A whole query, such as "Photos of my friends".
 */
public class GraphSearchQuerySuggestion extends SearchableSuggestion {
    public GraphSearchQuerySuggestion(String title, String text, String query,
            ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles) {
        super(title, text, query, displayStyles);
    }

    @Override
    public <T> T accept(TypeaheadSuggestionVisitorWithReturn<T> visitor) {
        return visitor.visit(this);
    }
}
