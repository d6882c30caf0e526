/*
 * Checks TypeaheadSuggestionsFilterer on three suggestions of different kinds. The query is split
 * into terms, and a suggestion stays, in its original order, only if its title contains every term
 * regardless of case. The titles helper flattens the filtered list to strings so each case can be
 * asserted as a list.
 */
package com.facebook.graphsearch;

import static org.junit.Assert.assertEquals;

import com.facebook.graphsearch.model.EllipsisSuggestion;
import com.facebook.graphsearch.model.EntitySuggestion;
import com.facebook.graphsearch.model.GraphSearchQuerySuggestion;
import com.facebook.graphsearch.model.SearchableSuggestion;
import com.facebook.graphsearch.model.TypeaheadSuggestion;
import com.facebook.graphsearch.suggestions.TypeaheadSuggestionsFilterer;
import com.google.common.collect.ImmutableList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TypeaheadSuggestionsFiltererTest {
    private final ImmutableList<TypeaheadSuggestion> suggestions = ImmutableList.of(
            new EllipsisSuggestion.Builder().setTitle("People who work at ").build(),
            new GraphSearchQuerySuggestion("Photos of Alice", "Photos of Alice", "photos-of(alice)", ImmutableList.of()),
            new EntitySuggestion("Alice Smith", null, null, null, "entity(1)", ImmutableList.of()));

    @Test
    public void keepsInOrderTheSuggestionsWhoseTitleHoldsEveryTerm() {
        TypeaheadSuggestionsFilterer filterer = new TypeaheadSuggestionsFilterer();
        // "wo" and "at" both occur only in the ellipsis title.
        assertEquals(ImmutableList.of("People who work at "), titles(filterer.filter(suggestions, "wo at")));
        assertEquals(ImmutableList.of("Photos of Alice", "Alice Smith"), titles(filterer.filter(suggestions, "ALICE")));
        // The double space adds no empty term. "Photos of Alice" drops out because it lacks "smi".
        assertEquals(ImmutableList.of("Alice Smith"), titles(filterer.filter(suggestions, "smi  ali")));
        // An empty query keeps all three suggestions.
        assertEquals(3, filterer.filter(suggestions, "").size());
        assertEquals(0, filterer.filter(suggestions, "alice bob").size());
    }

    private static List<String> titles(List<TypeaheadSuggestion> filtered) {
        List<String> titles = new ArrayList<>();
        for (TypeaheadSuggestion suggestion : filtered) {
            // Ellipsis suggestions are not SearchableSuggestion, so their title is read through
            // their own type.
            titles.add(suggestion instanceof SearchableSuggestion ? ((SearchableSuggestion) suggestion).getTitle()
                    : ((EllipsisSuggestion) suggestion).getTitle());
        }
        return titles;
    }
}
