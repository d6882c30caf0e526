/*
 * A searchable suggestion for a keyword search. All its data lives in SearchableSuggestion, and
 * accept sends it to the KeywordSuggestion visit overload.
 */
package com.facebook.graphsearch.model;

import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.google.common.collect.ImmutableList;

/**
 * A search for posts with the typed words.
 */
public class KeywordSuggestion extends SearchableSuggestion {
    public KeywordSuggestion(String title, String text, String query,
            ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles) {
        super(title, text, query, displayStyles);
    }

    @Override
    public <T> T accept(TypeaheadSuggestionVisitorWithReturn<T> visitor) {
        return visitor.visit(this);
    }
}
