/*
 * Visitor that returns the raw text the filterer matches a query against, with one visit method
 * per suggestion class. Entity suggestions match on their name, while the other four classes match
 * on their title. Text is returned as is; lower-casing happens in the filterer.
 */
package com.facebook.graphsearch.suggestions;

import com.facebook.graphsearch.model.EllipsisSuggestion;
import com.facebook.graphsearch.model.EntitySuggestion;
import com.facebook.graphsearch.model.GraphSearchQuerySuggestion;
import com.facebook.graphsearch.model.KeywordSuggestion;
import com.facebook.graphsearch.model.TrendingEntitySuggestion;
import com.facebook.graphsearch.model.TypeaheadSuggestionVisitorWithReturn;

class TypeaheadSuggestionsFilterer$GetResultTitleToMatchAgainstVisitor extends
    TypeaheadSuggestionVisitorWithReturn<String> {

  @Override
  public final String visit(EllipsisSuggestion suggestion) {
    return getEllipsisTitle(suggestion);
  }

  @Override
  public final String visit(EntitySuggestion suggestion) {
    return getEntityTitle(suggestion);
  }

  @Override
  public final String visit(GraphSearchQuerySuggestion suggestion) {
    return getQueryTitle(suggestion);
  }

  @Override
  public final String visit(KeywordSuggestion suggestion) {
    return getKeywordTitle(suggestion);
  }

  @Override
  public final String visit(TrendingEntitySuggestion suggestion) {
    return getTrendingTitle(suggestion);
  }

  private static String getEntityTitle(EntitySuggestion suggestion) {
    // A null name or title returned from here makes the filterer's toLowerCase call throw
    // NullPointerException.
    return suggestion.getName();
  }

  private static String getQueryTitle(GraphSearchQuerySuggestion suggestion) {
    return suggestion.getTitle();
  }

  private static String getEllipsisTitle(EllipsisSuggestion suggestion) {
    return suggestion.getTitle();
  }

  private static String getTrendingTitle(TrendingEntitySuggestion suggestion) {
    return suggestion.getTitle();
  }

  private static String getKeywordTitle(KeywordSuggestion suggestion) {
    return suggestion.getTitle();
  }
}
