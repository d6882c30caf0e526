/*
 * A searchable suggestion for one entity, with a picture and two subtitle lines. Its name serves
 * as both title and text, so picking it puts the name in the search box as the spec's display
 * text.
 */
package com.facebook.graphsearch.model;

import android.net.Uri;

import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.google.common.collect.ImmutableList;

/**
 * A person, page, group or place, shown with its picture.
 */
public class EntitySuggestion extends SearchableSuggestion {
    private final Uri thumbnailUri;
    private final String primarySubtitle;
    private final String secondarySubtitle;

    public EntitySuggestion(String name, Uri thumbnailUri, String primarySubtitle,
            String secondarySubtitle, String query,
            ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles) {
        // The name is passed twice: as the title, and as the text that toQuerySpec turns into the
        // display text.
        super(name, name, query, displayStyles);
        this.thumbnailUri = thumbnailUri;
        this.primarySubtitle = primarySubtitle;
        this.secondarySubtitle = secondarySubtitle;
    }

    public String getName() {
        // Reads the name back from the title, since the two are the same value.
        return getTitle();
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }

    public String getPrimarySubtitle() {
        return primarySubtitle;
    }

    public String getSecondarySubtitle() {
        return secondarySubtitle;
    }

    @Override
    public <T> T accept(TypeaheadSuggestionVisitorWithReturn<T> visitor) {
        return visitor.visit(this);
    }
}
