/*
 * Feeds a list view with suggestion rows, both group headers and typeahead suggestions, held as an
 * immutable list that setSuggestions replaces whole. Each row's RowItemViewType ordinal is its
 * adapter view type, so the list only hands back a recycled view built for the same type, which
 * lets the bind methods cast convertView without checks. getView inflates a layout per type on
 * first use, then dispatches on the suggestion's class to one of the injected view binders. Query
 * and ellipsis rows also read the current query from the state machine, so setStateMachine must
 * run before those rows are bound.
 */
package com.facebook.graphsearch.suggestions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.fbui.widget.contentview.ContentViewTW2LExpandable;
import com.facebook.graphsearch.model.EllipsisSuggestion;
import com.facebook.graphsearch.model.EntitySuggestion;
import com.facebook.graphsearch.model.GraphSearchQuerySuggestion;
import com.facebook.graphsearch.model.KeywordSuggestion;
import com.facebook.graphsearch.model.TrendingEntitySuggestion;
import com.facebook.graphsearch.model.TypeaheadSuggestion;
import com.facebook.graphsearch.statemachine.SuggestionsStateMachine;
import com.facebook.graphsearch.suggestions.viewbinder.EllipsisSuggestionViewBinder;
import com.facebook.graphsearch.suggestions.viewbinder.EntitySuggestionViewBinder;
import com.facebook.graphsearch.suggestions.viewbinder.GraphSearchQuerySuggestionViewBinder;
import com.facebook.graphsearch.suggestions.viewbinder.KeywordSuggestionViewBinder;
import com.facebook.graphsearch.suggestions.viewbinder.TrendingEntitySuggestionViewBinder;
import com.facebook.inject.InjectorLike;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;

public class SuggestionsListAdapter extends BaseAdapter {
  /**
   * Starts empty, so getCount is 0 and nothing is bound until setSuggestions is called.
   */
  private ImmutableList<SuggestionsListRowItem> rowItems = ImmutableList.of();
  private final LayoutInflater inflater;
  private final EntitySuggestionViewBinder entitySuggestionBinder;
  private final GraphSearchQuerySuggestionViewBinder querySuggestionBinder;
  private final EllipsisSuggestionViewBinder ellipsisSuggestionBinder;
  private final TrendingEntitySuggestionViewBinder trendingEntityBinder;
  private final KeywordSuggestionViewBinder keywordSuggestionBinder;
  /**
   * Not injected; it stays null until setStateMachine, and hasQueryText dereferences it whenever a
   * query or ellipsis suggestion row is bound.
   */
  private SuggestionsStateMachine stateMachine;

  /**
   * Builds a new adapter on every call, taking the inflater and the five binders from the
   * injector; unlike the singletons elsewhere in this package, nothing is cached.
   */
  private static SuggestionsListAdapter createInstance(InjectorLike injector) {
    return new SuggestionsListAdapter(
        injector.getInstance(LayoutInflater.class),
        EntitySuggestionViewBinder.getInstance(injector),
        GraphSearchQuerySuggestionViewBinder.getInstance(injector),
        EllipsisSuggestionViewBinder.getInstance(injector),
        TrendingEntitySuggestionViewBinder.getInstance(injector),
        KeywordSuggestionViewBinder.getInstance(injector));
  }

  public static SuggestionsListAdapter getInstance(InjectorLike injector) {
    return createInstance(injector);
  }

  @Inject
  public SuggestionsListAdapter(
      LayoutInflater inflater,
      EntitySuggestionViewBinder entitySuggestionBinder,
      GraphSearchQuerySuggestionViewBinder querySuggestionBinder,
      EllipsisSuggestionViewBinder ellipsisSuggestionBinder,
      TrendingEntitySuggestionViewBinder trendingEntityBinder,
      KeywordSuggestionViewBinder keywordSuggestionBinder) {
    this.inflater = inflater;
    this.entitySuggestionBinder = entitySuggestionBinder;
    this.querySuggestionBinder = querySuggestionBinder;
    this.ellipsisSuggestionBinder = ellipsisSuggestionBinder;
    this.trendingEntityBinder = trendingEntityBinder;
    this.keywordSuggestionBinder = keywordSuggestionBinder;
  }

  /**
   * Replaces the whole row list and tells observers to rebuild; a null list fails here with
   * NullPointerException rather than later in getCount.
   */
  public final void setSuggestions(ImmutableList<SuggestionsListRowItem> rowItems) {
    Preconditions.checkNotNull(rowItems, "Null should not be passed to setSuggestions");

    this.rowItems = rowItems;
    notifyDataSetChanged();
  }

  public final void setStateMachine(SuggestionsStateMachine stateMachine) {
    this.stateMachine = stateMachine;
  }

  @Override
  public int getViewTypeCount() {
    // One view type per RowItemViewType constant, so a new constant widens the recycler pools with
    // no change here, but getView must also gain a case or it throws.
    return RowItemViewType.values().length;
  }

  @Override
  public int getItemViewType(int position) {
    // The enum ordinal serves as the view type and always falls in 0 to getViewTypeCount() - 1,
    // the range the list requires.
    return ((SuggestionsListRowItem) getItem(position)).getRowItemViewType().ordinal();
  }

  @Override
  public int getCount() {
    return rowItems.size();
  }

  @Override
  public Object getItem(int position) {
    return rowItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids do not follow a suggestion across setSuggestions
    // calls.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SuggestionsListRowItem rowItemToBind = (SuggestionsListRowItem) getItem(position);
    View rowView;
    // The two typeahead cases share one bind path and differ only in which layout is inflated; the
    // two header cases likewise differ only in layout.
    switch (rowItemToBind.getRowItemViewType()) {
      case SimpleTypeaheadRow:
        rowView = bindTypeaheadRow((TypeaheadSuggestionRowItem) rowItemToBind,
                                   convertView, parent, true);
        break;
      case UrlImageTypeaheadRow:
        rowView = bindTypeaheadRow((TypeaheadSuggestionRowItem) rowItemToBind,
                                   convertView, parent, false);
        break;
      case FirstHeader:
        rowView = bindHeaderRow((HeaderRowItem) rowItemToBind, convertView, parent, true);
        break;
      case Header:
        rowView = bindHeaderRow((HeaderRowItem) rowItemToBind, convertView, parent, false);
        break;
      // Reached only by a RowItemViewType constant that has no case above.
      default:
        throw new RuntimeException("Unknown view type: " + rowItemToBind.getRowItemViewType());
    }

    return rowView;
  }

  @Override
  public boolean isEnabled(int position) {
    // Only suggestion rows can be clicked; header rows return false, which is why
    // areAllItemsEnabled must report false.
    switch (RowItemViewType.fromOrdinal(getItemViewType(position))) {
      case SimpleTypeaheadRow:
      case UrlImageTypeaheadRow:
        return true;
      default:
        return false;
    }
  }

  @Override
  public boolean areAllItemsEnabled() {
    return false;
  }

  private View bindTypeaheadRow(TypeaheadSuggestionRowItem suggestionRowItem, View rowView,
      ViewGroup parent, boolean isSimpleSuggestion) {

    // Reuse row instance if possible, otherwise inflate a new one.
    ContentViewTW2LExpandable rowContent = (ContentViewTW2LExpandable) rowView;
    // A non-null convertView was built for this row's view type, so it already has the simple or
    // the image layout that isSimpleSuggestion would pick.
    if (rowContent == null) {
      int layoutResource = isSimpleSuggestion
          ? R.layout.graph_search_suggestions_typeahead_row_simple_instance
          : R.layout.graph_search_suggestions_typeahead_row_instance;
      rowContent = (ContentViewTW2LExpandable) inflater.inflate(layoutResource, parent, false);
    }

    TypeaheadSuggestion suggestion = suggestionRowItem.getSuggestion();
    // Query and ellipsis suggestions go through helpers that add the current query text; the other
    // three classes are bound directly by their binders.
    if (suggestion instanceof GraphSearchQuerySuggestion) {
      bindQuerySuggestion(rowContent, (GraphSearchQuerySuggestion) suggestion);
    } else if (suggestion instanceof EllipsisSuggestion) {
      bindEllipsisSuggestion(rowContent, (EllipsisSuggestion) suggestion);
    } else if (suggestion instanceof EntitySuggestion) {
      entitySuggestionBinder.bind(rowContent, (EntitySuggestion) suggestion);
    } else if (suggestion instanceof TrendingEntitySuggestion) {
      trendingEntityBinder.bind(rowContent, (TrendingEntitySuggestion) suggestion);
    } else if (suggestion instanceof KeywordSuggestion) {
      keywordSuggestionBinder.bind(rowContent, (KeywordSuggestion) suggestion);
    } else {
      // A TypeaheadSuggestion subtype with no branch here fails at bind time instead of showing a
      // blank row.
      throw new RuntimeException("Unknown typeahead suggestion type: " + suggestion);
    }

    return rowContent;
  }

  private View bindHeaderRow(HeaderRowItem headerRowItem, View rowView, ViewGroup parent,
      boolean isFirstHeader) {
    // Reuse row instance if possible, otherwise inflate a new one.
    ViewGroup headerRow = (ViewGroup) rowView;
    if (headerRow == null) {
      int layoutResource = isFirstHeader
          ? R.layout.graph_search_suggestion_group_header_row_view_first
          : R.layout.graph_search_suggestion_group_header_row_view;

      // Create a layout instance that can act as a listview row.
      headerRow = (ViewGroup) inflater.inflate(layoutResource, parent, false);
    }

    String headerTitle = headerRowItem.getTitle();
    // Both header layouts must contain a TextView with id title; the lookup runs on every bind,
    // including for reused rows.
    TextView headerTextView = (TextView) headerRow.findViewById(R.id.title);
    headerTextView.setText(headerTitle);

    return headerRow;
  }

  /**
   * Provides all query suggestion views with query text from the {@link SuggestionsStateMachine}.
   */
  private void bindQuerySuggestion(ContentViewTW2LExpandable contentView,
                                   GraphSearchQuerySuggestion querySuggestion) {
    if (hasQueryText()) {
      // getQuery() is read only after hasQuery() is true; otherwise the plain bind without query
      // text is used.
      querySuggestionBinder.bindWithQuery(contentView, querySuggestion, stateMachine.getQuery().get());
    } else {
      querySuggestionBinder.bind(contentView, querySuggestion);
    }
  }

  private void bindEllipsisSuggestion(ContentViewTW2LExpandable contentView,
                                      EllipsisSuggestion ellipsisSuggestion) {
    if (hasQueryText()) {
      // Same choice between query and plain binding as bindQuerySuggestion, applied to ellipsis
      // rows.
      ellipsisSuggestionBinder.bindWithQuery(contentView, ellipsisSuggestion, stateMachine.getQuery().get());
    } else {
      ellipsisSuggestionBinder.bind(contentView, ellipsisSuggestion);
    }
  }

  private boolean hasQueryText() {
    // Throws NullPointerException if setStateMachine was never called.
    return stateMachine.hasQuery();
  }
}
