/*
 * Each row tells the list which view type lays it out.
 */
package com.facebook.graphsearch.suggestions;

/**
 * A row of the suggestions list.
 */
public interface SuggestionsListRowItem {
    RowItemViewType getRowItemViewType();
}
