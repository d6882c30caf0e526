/*
 * The shared base of the four suggestions that start a search. Each subclass adds only accept and,
 * for entities, a few extra fields.
 */
package com.facebook.graphsearch.model;

import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.google.common.collect.ImmutableList;

/**
 * A suggestion that runs a search when picked: its title, the text it shows, the query it sends
 * and how the results are shown.
 */
public abstract class SearchableSuggestion extends TypeaheadSuggestion {
    private final String title;
    private final String text;
    /**
     * Sent to the server; there is no getter for it, and it leaves only through toQuerySpec.
     */
    private final String query;
    private final ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles;

    protected SearchableSuggestion(String title, String text, String query,
            ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles) {
        this.title = title;
        this.text = text;
        this.query = query;
        this.displayStyles = displayStyles;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public ImmutableList<GraphQLGraphSearchResultsDisplayStyle> getDisplayStyles() {
        return displayStyles;
    }

    public GraphSearchQuerySpec toQuerySpec() {
        // The text becomes the spec's display text and the title is left out. For example, title
        // "Photos" with text "Photos of my friends" gives a spec whose box text is "Photos of my
        // friends".
        return new GraphSearchQuerySpec(query, text, displayStyles);
    }
}
