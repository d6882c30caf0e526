/*
 * An immutable pair of the typed text and the nearby flag, which the loader passes into the
 * typeahead method's params.
 */
package com.facebook.graphsearch.suggestions;

/**
 * The search text typed so far, and whether to suggest what is nearby.
 */
public class PartialQuery {
    private final String text;
    private final boolean searchNearby;

    public PartialQuery(String text, boolean searchNearby) {
        this.text = text;
        this.searchNearby = searchNearby;
    }

    public String getText() {
        return text;
    }

    public boolean isSearchNearby() {
        return searchNearby;
    }
}
