/*
 * A searchable suggestion for a trending topic. It adds no fields, and accept sends it to the
 * TrendingEntitySuggestion visit overload.
 */
package com.facebook.graphsearch.model;

import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.google.common.collect.ImmutableList;

/**
 * A topic that many people talk about now.
 */
public class TrendingEntitySuggestion extends SearchableSuggestion {
    public TrendingEntitySuggestion(String title, String text, String query,
            ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles) {
        super(title, text, query, displayStyles);
    }

    @Override
    public <T> T accept(TypeaheadSuggestionVisitorWithReturn<T> visitor) {
        return visitor.visit(this);
    }
}
