/*
 * Holds canned typeahead suggestions keyed by exact prefix text, so a caller can answer some
 * prefixes without a fetch. The constructor fills the map once and no method here changes it
 * afterwards; lookups are exact, case-sensitive string matches. getInstance lazily creates one
 * shared instance under a class lock, inside the Singleton and context scopes.
 */
package com.facebook.graphsearch.suggestions;

import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.facebook.graphsearch.model.EllipsisSuggestion;
import com.facebook.graphsearch.model.TypeaheadSuggestion;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SuggestionsQueryResults {
  private static SuggestionsQueryResults instance;

  /**
   * Each phrase ends with a space, so the prefix plus a phrase reads as query text ready to be
   * continued; list order becomes suggestion order.
   */
  private static final ImmutableList<String> queryPhrases = ImmutableList.of(
      "who are ",
      "who work at ",
      "who attended ",
      "who live in ",
      "who are from ",
      "who were born before ",
      "who speak ",
      "who like ",
      "who are members of ",
      "who use ",
      "who visited ",
      "who follow "
  );

  /**
   * After construction the only key is "People ".
   */
  private final Map<String, ImmutableList<TypeaheadSuggestion>> suggestionsByPrefix = Maps.newHashMap();

  private static SuggestionsQueryResults createInstance() {
    return new SuggestionsQueryResults();
  }

  @Inject
  public SuggestionsQueryResults () {
    populateDefaults();
  }

  public static SuggestionsQueryResults getInstance(InjectorLike injector) {
    synchronized (SuggestionsQueryResults.class) {
      if (instance == null) {
        ScopeStack scopeStack = ScopeStack.get();
        scopeStack.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enter();
          try {
            injector.getScopeAwareInjector();
            instance = createInstance();
          } finally {
            contextScope.exit();
          }
        } finally {
          scopeStack.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }

  public final boolean hasSuggestions(String prefix) {
    // Matches exactly: "People " is found, while "people " or "People" without the trailing space
    // are not.
    return suggestionsByPrefix.containsKey(prefix);
  }

  @Nullable
  public final ImmutableList<TypeaheadSuggestion> getSuggestions(String prefix) {
    // Returns null, not an empty list, for any prefix without an entry; check hasSuggestions first
    // or handle null.
    return suggestionsByPrefix.get(prefix);
  }

  /**
   * Populates ellipsis suggestions for the "People " prefix.
   */
  private void populateDefaults() {
    ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles =
        ImmutableList.of(GraphQLGraphSearchResultsDisplayStyle.USERS);
    ImmutableList.Builder<TypeaheadSuggestion> suggestions = ImmutableList.builder();

    String prefix = "People ";
    // Yields twelve ellipsis suggestions, each limited to the USERS display style; for example
    // "People " plus "who work at " gives the title "People who work at ".
    for (String queryPhrase: queryPhrases) {
      suggestions.add(new EllipsisSuggestion.Builder().
          setTitle(prefix + queryPhrase).
          setDisplayStyles(displayStyles).
          build());
    }

    suggestionsByPrefix.put(prefix, suggestions.build());
  }
}
