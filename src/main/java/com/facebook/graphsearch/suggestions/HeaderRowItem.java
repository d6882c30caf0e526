/*
 * A header row with its title; whether it is first decides between the FirstHeader and Header view
 * types, which the list lays out differently.
 */
package com.facebook.graphsearch.suggestions;

/**
 * The title row above a group of suggestions; the first one on the list has its own layout.
 */
class HeaderRowItem implements SuggestionsListRowItem {
    private final String title;
    private final boolean isFirst;

    HeaderRowItem(String title, boolean isFirst) {
        this.title = title;
        this.isFirst = isFirst;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public RowItemViewType getRowItemViewType() {
        return isFirst ? RowItemViewType.FirstHeader : RowItemViewType.Header;
    }
}
