/*
 * Holds the screen's title-bar search box so that other parts can reach it once it is set; the
 * setter may replace it at any time.
 */
package com.facebook.graphsearch.searchbox;

/**
 * Hands the search box in the screen's title bar to whoever needs it; one per screen.
 */
public class GraphSearchTitleEditTextSupplier {
    private SearchEditText editText;

    public GraphSearchTitleEditTextSupplier() {
    }

    /**
     * Null until the screen has put its search box in the title bar.
     */
    public SearchEditText getEditText() {
        return editText;
    }

    public void setEditText(SearchEditText editText) {
        this.editText = editText;
    }
}
