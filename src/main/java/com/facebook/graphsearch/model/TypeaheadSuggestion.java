/*
 * The root of the suggestion kinds; callers branch on the kind through accept.
 */
package com.facebook.graphsearch.model;

/**
 * A suggestion shown while the search text is typed.
 */
public abstract class TypeaheadSuggestion {
    public abstract <T> T accept(TypeaheadSuggestionVisitorWithReturn<T> visitor);
}
