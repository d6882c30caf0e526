/*
 * An immutable title with the suggestions under it; a null title marks the untitled group, which
 * the suggestions screen uses for plain searches.
 */
package com.facebook.graphsearch.suggestions;

import com.facebook.graphsearch.model.TypeaheadSuggestion;
import com.google.common.collect.ImmutableList;

/**
 * Suggestions shown together under a title (none for an untitled group).
 */
public class SuggestionGroup {
    private final String title;
    private final ImmutableList<TypeaheadSuggestion> suggestions;

    public SuggestionGroup(String title, ImmutableList<TypeaheadSuggestion> suggestions) {
        this.title = title;
        this.suggestions = suggestions;
    }

    public String getTitle() {
        return title;
    }

    public ImmutableList<TypeaheadSuggestion> getSuggestions() {
        return suggestions;
    }
}
