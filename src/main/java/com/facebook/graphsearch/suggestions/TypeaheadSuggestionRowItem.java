/*
 * Wraps one typeahead suggestion as an adapter row and picks the row's view type from the
 * suggestion's class.
 */
package com.facebook.graphsearch.suggestions;

import com.facebook.graphsearch.model.EllipsisSuggestion;
import com.facebook.graphsearch.model.GraphSearchQuerySuggestion;
import com.facebook.graphsearch.model.KeywordSuggestion;
import com.facebook.graphsearch.model.TrendingEntitySuggestion;
import com.facebook.graphsearch.model.TypeaheadSuggestion;

class TypeaheadSuggestionRowItem implements SuggestionsListRowItem {
  private final TypeaheadSuggestion suggestion;

  public TypeaheadSuggestionRowItem(TypeaheadSuggestion suggestion) {
    this.suggestion = suggestion;
  }

  @Override
  public final RowItemViewType getRowItemViewType() {
    // Query, ellipsis, trending and keyword suggestions get the simple row, and any other class,
    // such as EntitySuggestion, gets the image row; the adapter inflates a different layout for
    // each, so changing this split changes the layout a suggestion appears in.
    if (isSimpleRow()) {
      return RowItemViewType.SimpleTypeaheadRow;
    }
    return RowItemViewType.UrlImageTypeaheadRow;
  }

  public final TypeaheadSuggestion getSuggestion() {
    return suggestion;
  }

  private boolean isSimpleRow() {
    return suggestion instanceof GraphSearchQuerySuggestion ||
            suggestion instanceof EllipsisSuggestion ||
            suggestion instanceof TrendingEntitySuggestion ||
            suggestion instanceof KeywordSuggestion;
  }
}
