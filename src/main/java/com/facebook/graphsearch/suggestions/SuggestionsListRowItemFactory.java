/*
 * Turns suggestion lists into adapter row items, either one row per suggestion or grouped, with a
 * header row before each titled group. Both methods keep input order and return immutable lists
 * that can go straight to the list adapter's setSuggestions. getInstance lazily builds one shared
 * instance under a class lock, inside the Singleton and context scopes, which are exited in
 * reverse order even if creation throws.
 */
package com.facebook.graphsearch.suggestions;

import com.facebook.graphsearch.model.TypeaheadSuggestion;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SuggestionsListRowItemFactory {
  private static SuggestionsListRowItemFactory instance;

  private static SuggestionsListRowItemFactory createInstance() {
    return new SuggestionsListRowItemFactory();
  }

  @Inject
  public SuggestionsListRowItemFactory() {
  }

  public static SuggestionsListRowItemFactory getInstance(InjectorLike injector) {
    synchronized (SuggestionsListRowItemFactory.class) {
      // Only the first call creates the instance; later calls return it without entering any
      // scope.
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

  public static ImmutableList<SuggestionsListRowItem> toRowItems(List<TypeaheadSuggestion> suggestions) {
    ImmutableList.Builder<SuggestionsListRowItem> rowItems = ImmutableList.builder();
    for (TypeaheadSuggestion suggestion: suggestions) {
      rowItems.add(toRowItem(suggestion));
    }
    return rowItems.build();
  }

  public static ImmutableList<SuggestionsListRowItem> toGroupedRowItems(List<SuggestionGroup> groups) {
    ImmutableList.Builder<SuggestionsListRowItem> rowItems = ImmutableList.builder();

    // Create a row item for each suggestion and insert a header before each titled group.
    boolean isFirstHeader = true;
    for (SuggestionGroup suggestionGroup: groups) {
      String headerTitle = suggestionGroup.getTitle();

      // Groups without a title get no header row.
      if (!Strings.isNullOrEmpty(headerTitle)) {
        // A titled group with no suggestions still gets this header, with no rows after it.
        rowItems.add(new HeaderRowItem(headerTitle, isFirstHeader));
      }

      for (TypeaheadSuggestion suggestion: suggestionGroup.getSuggestions()) {
        rowItems.add(toRowItem(suggestion));
      }

      // Cleared after the first group whether or not it had a title: groups [untitled {a, b},
      // "Friends" {c}] give rows a, b, Header("Friends", false), c, so that header uses the
      // non-first layout.
      isFirstHeader = false;
    }

    return rowItems.build();
  }

  private static SuggestionsListRowItem toRowItem(TypeaheadSuggestion suggestion) {
    // Each suggestion becomes a TypeaheadSuggestionRowItem, whose own class check picks the simple
    // or the image row type.
    return new TypeaheadSuggestionRowItem(suggestion);
  }
}
