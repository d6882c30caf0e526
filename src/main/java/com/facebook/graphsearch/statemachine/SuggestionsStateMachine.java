/*
 * Tracks the search screen's state from text changes and search starts; the last text is kept, but
 * it is given out only while in TYPEAHEAD.
 */
package com.facebook.graphsearch.statemachine;

import com.google.common.base.Optional;

/**
 * Where the search screen stands: the empty search box (null-state suggestions), a query being
 * typed (suggestions for it), or a picked search whose results show.
 */
public class SuggestionsStateMachine {
    public enum State {
        NULL_STATE,
        TYPEAHEAD,
        SHOWING_RESULTS
    }

    private State state = State.NULL_STATE;
    private String query = "";

    /**
     * Blank text goes back to the null state; any other text is a query being typed.
     */
    public void onQueryTextChanged(String text) {
        // Null counts as empty; for example "  " goes to NULL_STATE, while " bob" goes to
        // TYPEAHEAD and keeps its spaces.
        query = text == null ? "" : text;
        state = query.trim().isEmpty() ? State.NULL_STATE : State.TYPEAHEAD;
    }

    /**
     * Stays in SHOWING_RESULTS until the text changes again.
     */
    public void onSearchStarted() {
        state = State.SHOWING_RESULTS;
    }

    public State getState() {
        return state;
    }

    public boolean hasQuery() {
        return state == State.TYPEAHEAD;
    }

    /**
     * The text being typed, while a query is typed.
     */
    public Optional<String> getQuery() {
        return hasQuery() ? Optional.of(query) : Optional.<String>absent();
    }
}
