/*
 * A suggestion that fills the search box instead of running a search; it is made only through its
 * Builder. Its title also serves as the text to complete. Its display styles default to an empty
 * list when the builder sets none. Visitors receive it through the EllipsisSuggestion overload.
 */
package com.facebook.graphsearch.model;

import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.google.common.collect.ImmutableList;

/**
 * The start of a query that the user completes by typing on, such as "People who live in ".
 */
public class EllipsisSuggestion extends TypeaheadSuggestion {
    private final String title;
    private final ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles;

    private EllipsisSuggestion(Builder builder) {
        this.title = builder.title;
        this.displayStyles = builder.displayStyles;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The text to complete: the title.
     */
    public String getText() {
        return title;
    }

    public ImmutableList<GraphQLGraphSearchResultsDisplayStyle> getDisplayStyles() {
        return displayStyles;
    }

    @Override
    public <T> T accept(TypeaheadSuggestionVisitorWithReturn<T> visitor) {
        return visitor.visit(this);
    }

    public static class Builder {
        private String title;
        /**
         * Empty rather than null when unset, so callers can call contains on it without a check.
         */
        private ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles = ImmutableList.of();

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDisplayStyles(ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles) {
            this.displayStyles = displayStyles;
            return this;
        }

        /**
         * The title is not checked, so a builder with no title builds a suggestion whose title and
         * text are null.
         */
        public EllipsisSuggestion build() {
            return new EllipsisSuggestion(this);
        }
    }
}
