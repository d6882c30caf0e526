package com.facebook.graphsearch.model;

import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.google.common.collect.ImmutableList;

/**
 * The start of a query that the user completes by typing on, such as "People who live in ".
 */
public class EllipsisSuggestion extends TypeaheadSuggestion {
    private final String title;
    private final String text;
    private final ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles;

    private EllipsisSuggestion(Builder builder) {
        this.title = builder.title;
        this.text = builder.text;
        this.displayStyles = builder.displayStyles;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The text to complete, which is the title unless a text was set.
     */
    public String getText() {
        return text != null ? text : title;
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
        private String text;
        private ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles = ImmutableList.of();

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setDisplayStyles(ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles) {
            this.displayStyles = displayStyles;
            return this;
        }

        public EllipsisSuggestion build() {
            return new EllipsisSuggestion(this);
        }
    }
}
