/*
 * Keeps, in input order, the suggestions whose display text contains the query's terms. The
 * visitor supplies that text, and both it and the query are lower-cased with the default locale,
 * so case never blocks a match. Terms are plain substrings in any order: "smith bo" matches "Bob
 * Smith". getInstance lazily creates one shared instance under a class lock, inside the Singleton
 * and context scopes.
 */
package com.facebook.graphsearch.suggestions;

import com.facebook.graphsearch.model.TypeaheadSuggestion;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.collect.ImmutableList;

import java.util.Locale;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Filters suggestions so that only those matching the given query are kept. A suggestion matches
 * when its lower-cased title contains every whitespace-delimited term of the lower-cased query.
 */
@Singleton
public class TypeaheadSuggestionsFilterer {
  private static TypeaheadSuggestionsFilterer instance;
  private final Pattern whitespacePattern;
  private final TypeaheadSuggestionsFilterer$GetResultTitleToMatchAgainstVisitor titleVisitor =
      new TypeaheadSuggestionsFilterer$GetResultTitleToMatchAgainstVisitor();

  private static TypeaheadSuggestionsFilterer createInstance() {
    return new TypeaheadSuggestionsFilterer();
  }

  public static TypeaheadSuggestionsFilterer getInstance(InjectorLike injector) {
    synchronized (TypeaheadSuggestionsFilterer.class) {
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

  @Inject
  public TypeaheadSuggestionsFilterer() {
    // Compiled once and reused for every split; a run of whitespace counts as one separator.
    whitespacePattern = Pattern.compile("\\s+");
  }

  public final ImmutableList<TypeaheadSuggestion> filter(
      ImmutableList<TypeaheadSuggestion> unfilteredSuggestions,
      String query) {
    ImmutableList.Builder<TypeaheadSuggestion> filteredSuggestions = ImmutableList.builder();

    for (TypeaheadSuggestion suggestion : unfilteredSuggestions) {
      if (matchesQuery(suggestion, query)) {
        filteredSuggestions.add(suggestion);
      }
    }

    return filteredSuggestions.build();
  }

  private boolean matchesQuery(TypeaheadSuggestion suggestion, String query) {
    String lowerCaseQuery = query.toLowerCase(Locale.getDefault());
    String resultTitle = getResultTitle(suggestion);
    // Pattern.split drops trailing empty strings but keeps a leading one: "  bob " gives ["",
    // "bob"], and an empty term is contained in every title, so leading spaces are harmless and an
    // empty query matches every suggestion.
    for (String term : whitespacePattern.split(lowerCaseQuery)) {
      if (!resultTitle.contains(term)) {
        return false;
      }
    }
    return true;
  }

  private String getResultTitle(TypeaheadSuggestion suggestion) {
    // Lower-cases with the same locale as the query so the contains checks compare like with like.
    return suggestion.accept(titleVisitor).toLowerCase(Locale.getDefault());
  }
}
