/*
 * Drives one results list. attach wires in a footer for the loading, empty and error states, a
 * load-more controller and the adapter. startQuery fetches the first page, and each later page is
 * fetched after the last page's end cursor. Only one fetch is in flight at a time, and callbacks
 * compare the current fetch's params object by identity to drop stale pages. attach must run
 * before startQuery, because startQuery uses the controllers that attach creates.
 */
package com.facebook.graphsearch.results;

import android.view.View;

import com.facebook.graphql.model.GraphQLGraphSearchQuery;
import com.facebook.graphql.model.GraphQLPageInfo;
import com.facebook.graphsearch.filters.FilterDiff;
import com.facebook.graphsearch.logging.GraphSearchPerformanceLogger;
import com.facebook.graphsearch.protocol.FetchGraphSearchResultDataParams;
import com.facebook.graphsearch.widget.listview.EmptyListItemController;
import com.facebook.graphsearch.widget.listview.EmptyListItemControllerFactory;
import com.facebook.widget.listview.BetterListView;
import com.facebook.widget.listview.FbBaseAdapter;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

import javax.annotation.Nullable;

/**
 * Fetches a query's results page by page for one adapter, and keeps its list's state: loading,
 * no results, an error that retries, and the footer that loads the page after the last cursor.
 */
public class ResultsDataAndListStateController {
    /**
     * Told of each page on the main thread; the first page of a query comes with firstPage set.
     */
    public interface ResultsListener {
        void onResultsLoaded(GraphQLGraphSearchQuery results, boolean firstPage);
    }

    /**
     * Number of results asked for in every page, first or later.
     */
    static final int PAGE_SIZE = 10;

    private final FbBaseAdapter adapter;
    private final EmptyListItemControllerFactory emptyListItemControllerFactory;
    private final ResultDataFetcher dataFetcher;
    private final ResultsLoadMoreControllerFactory loadMoreControllerFactory;
    private final GraphSearchPerformanceLogger performanceLogger;

    private EmptyListItemController emptyListItemController;
    private ResultsLoadMoreController loadMoreController;
    private ResultsListener listener;
    private ListenableFuture<GraphQLGraphSearchQuery> pendingFetch;
    /**
     * Params of the fetch whose callback may still act, or null when none is pending. It is
     * compared by reference, so two equal params objects still count as different fetches.
     */
    private FetchGraphSearchResultDataParams pendingParams;
    private String query;
    private ImmutableList<FilterDiff> filterDiffs;
    /**
     * End cursor of the last page loaded; it is null before the first page or when the reply gave
     * none, and load more fetches after it.
     */
    private String endCursor;

    ResultsDataAndListStateController(FbBaseAdapter adapter,
            EmptyListItemControllerFactory emptyListItemControllerFactory, ResultDataFetcher dataFetcher,
            ResultsLoadMoreControllerFactory loadMoreControllerFactory, GraphSearchPerformanceLogger performanceLogger) {
        this.adapter = adapter;
        this.emptyListItemControllerFactory = emptyListItemControllerFactory;
        this.dataFetcher = dataFetcher;
        this.loadMoreControllerFactory = loadMoreControllerFactory;
        this.performanceLogger = performanceLogger;
    }

    /**
     * Gives the list its state rows and the adapter.
     */
    public void attach(BetterListView listView, ResultsListener listener) {
        this.listener = listener;
        emptyListItemController = emptyListItemControllerFactory.create(listView.getContext());
        emptyListItemController.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry restarts the whole query with the saved text and filters, just as a fresh
                // startQuery would.
                startQuery(query, filterDiffs);
            }
        });
        // Added as a non-selectable footer, so the state row always sits below the results.
        listView.addFooterView(emptyListItemController.getView(), null, false);
        loadMoreController = loadMoreControllerFactory.createController(listView);
        loadMoreController.setOnLoadMoreListener(new ResultsLoadMoreController.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Later pages start at endCursor and carry firstPage false, so the listener can
                // tell them from a first page.
                fetch(new FetchGraphSearchResultDataParams(query, PAGE_SIZE, endCursor, null), false);
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Fetches the first page of the query, narrowed by the filter diffs if not null. A page of an
     * earlier query that arrives later is dropped.
     */
    public void startQuery(String query, @Nullable ImmutableList<FilterDiff> filterDiffs) {
        this.query = query;
        this.filterDiffs = filterDiffs;
        // The cursor and the load-more footer are reset before the fetch, so a page of the old
        // query cannot be continued while the new one loads.
        endCursor = null;
        loadMoreController.setHasMore(false);
        emptyListItemController.setState(EmptyListItemController.State.LOADING);
        fetch(new FetchGraphSearchResultDataParams(query, PAGE_SIZE, null, filterDiffs), true);
    }

    public void cancel() {
        // Clears the token first, so a callback of the cancelled fetch, even one delivered during
        // cancel(true), fails the identity check and does nothing. The footer state is left as it
        // was.
        pendingParams = null;
        if (pendingFetch != null) {
            pendingFetch.cancel(true);
            pendingFetch = null;
        }
    }

    private void fetch(final FetchGraphSearchResultDataParams params, final boolean firstPage) {
        // Cancelling first keeps a single fetch in flight; starting a new query or loading more
        // drops whatever was pending.
        cancel();
        final long startTime = performanceLogger.onFetchStarted();
        pendingParams = params;
        pendingFetch = dataFetcher.fetch(params, new FutureCallback<GraphQLGraphSearchQuery>() {
            @Override
            public void onSuccess(GraphQLGraphSearchQuery results) {
                // Drops pages of a fetch that was cancelled or replaced. Example: a query for A
                // starts, then one for B; A's late reply finds pendingParams pointing to B's
                // params and returns early.
                if (pendingParams != params) {
                    return;
                }
                pendingParams = null;
                pendingFetch = null;
                // Counts edges only for the performance log; a missing connection or edge list
                // counts as 0.
                int count = results.results == null || results.results.edges == null ? 0 : results.results.edges.size();
                performanceLogger.onFetchEnded(startTime, params.getQuery(), count, true);
                // The listener runs before the empty check below, so it must have filled the
                // adapter by the time it returns.
                listener.onResultsLoaded(results, firstPage);
                GraphQLPageInfo pageInfo = results.results == null ? null : results.results.pageInfo;
                endCursor = pageInfo == null ? null : pageInfo.endCursor;
                // Load more is offered only when the reply has page info that reports a next page
                // and gives a cursor. For example, a page of 10 with has_next_page true and an end
                // cursor shows it, while a missing cursor hides it even when has_next_page is
                // true.
                loadMoreController.setHasMore(pageInfo != null && pageInfo.hasNextPage && endCursor != null);
                // EMPTY when the adapter still has nothing after this page; otherwise NONE hides
                // the state row.
                emptyListItemController.setState(adapter.isEmpty()
                        ? EmptyListItemController.State.EMPTY : EmptyListItemController.State.NONE);
            }

            @Override
            public void onFailure(Throwable t) {
                if (pendingParams != params) {
                    return;
                }
                pendingParams = null;
                pendingFetch = null;
                // Logged as a failure with 0 results so the performance log still closes this
                // fetch.
                performanceLogger.onFetchEnded(startTime, params.getQuery(), 0, false);
                // A failed first page shows the error row, whose retry restarts the query; a
                // failed later page keeps the loaded results and tells the load-more controller
                // instead.
                if (firstPage) {
                    emptyListItemController.setState(EmptyListItemController.State.ERROR);
                } else {
                    loadMoreController.onLoadFailed();
                }
            }
        });
    }
}
