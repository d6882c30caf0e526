/*
 * Adapts the typeahead base class to the suggestions loader: each fetch wraps the typed text and
 * the current nearby flag in a PartialQuery and passes it, with the current result limit, to the
 * loader, whose future is returned unchanged. Both settable fields are read at fetch time, so a
 * setter affects only fetches started after it. Every failure goes to the error reporter under one
 * fixed error code.
 */
package com.facebook.graphsearch.suggestions;

import com.facebook.graphsearch.model.TypeaheadSuggestion;
import com.facebook.graphsearch.util.errors.GraphSearchError;
import com.facebook.graphsearch.util.errors.GraphSearchErrorReporter;
import com.facebook.inject.InjectorLike;
import com.facebook.ui.futures.TasksManager;
import com.facebook.ui.typeahead.BaseTypeaheadFetcher;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import javax.inject.Inject;

/**
 * Fetches typeahead suggestions for a partial query through the {@link SuggestionsTypeaheadLoader}
 * and reports fetch failures.
 */
public class SuggestionsTypeaheadFetcher extends BaseTypeaheadFetcher<TypeaheadSuggestion> {
  private final GraphSearchErrorReporter errorReporter;
  private final SuggestionsTypeaheadLoader loader;
  /**
   * Stays 0 until setDefaultLimit sets it to 10; if that is never called, the loader receives 0.
   */
  private int maxResults;
  /**
   * Defaults to false until setSearchNearby is called.
   */
  private boolean searchNearby;

  private static SuggestionsTypeaheadFetcher createInstance(InjectorLike injector) {
    return new SuggestionsTypeaheadFetcher(
        TasksManager.getInstance(injector),
        GraphSearchErrorReporter.getInstance(injector),
        SuggestionsTypeaheadLoader.getInstance(injector));
  }

  public static SuggestionsTypeaheadFetcher getInstance(InjectorLike injector) {
    return createInstance(injector);
  }

  @Inject
  public SuggestionsTypeaheadFetcher(
      TasksManager tasksManager,
      GraphSearchErrorReporter errorReporter,
      SuggestionsTypeaheadLoader loader) {
    super(tasksManager);
    this.errorReporter = errorReporter;
    this.loader = loader;
  }

  @Override
  public final String getTaskKey() {
    return "fetch_typeahead";
  }

  @Override
  public final ListenableFuture<ImmutableList<TypeaheadSuggestion>> fetchSuggestions(String partialQueryText) {
    PartialQuery partialQuery = new PartialQuery(partialQueryText, searchNearby);
    return loader.load(partialQuery, maxResults);
  }

  @Override
  public final void onFetchFailure(Throwable err) {
    // The throwable is passed to the reporter unchanged, always under
    // FETCH_TYPEAHEAD_SUGGESTION_FAIL.
    errorReporter.report(GraphSearchError.FETCH_TYPEAHEAD_SUGGESTION_FAIL, err);
  }

  public final void setDefaultLimit() {
    maxResults = 10;
  }

  public final void setSearchNearby(boolean searchNearby) {
    this.searchNearby = searchNearby;
  }
}
