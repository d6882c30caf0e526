/*
 * Builds the list of one query's results around an adapter that a subclass supplies, with paging
 * and loading left to a controller made from that adapter. onFragmentCreate runs injection first,
 * because the controller and the title bar delegate are built from the factories that injection
 * stores. The query starts when the view is made, so the spec has to be set before then, and the
 * filter diffs held here go along with every query. Pages come back through onResultsLoaded: a
 * first page replaces the adapter's rows, and later pages are appended.
 */
package com.facebook.graphsearch.results;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.facebook.R;
import com.facebook.base.fragment.FbFragment;
import com.facebook.graphql.model.GraphQLGraphSearchQuery;
import com.facebook.graphql.model.GraphQLGraphSearchResultsEdge;
import com.facebook.graphsearch.filters.FilterDiff;
import com.facebook.graphsearch.logging.GraphSearchPerformanceLogger;
import com.facebook.graphsearch.model.GraphSearchQuerySpec;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.facebook.widget.listview.BetterListView;
import com.google.common.collect.ImmutableList;


/**
 * A list of a query's results, page by page, with the Filter button in the title bar. Applied
 * filter diffs add up and reload the list from its first page. A tap on a result opens its URL.
 */
public abstract class ResultsListFragment extends FbFragment
        implements GraphSearchResultFragment, ResultsTitleBarDelegateHostFragment,
        ResultsDataAndListStateController.ResultsListener {
    private ResultsDataAndListStateControllerFactory controllerFactory;
    private ResultsTitleBarDelegateFactory titleBarDelegateFactory;
    private ResultsDataAndListStateController controller;
    private ResultsTitleBarDelegate titleBarDelegate;
    private GraphSearchQuerySpec querySpec;
    private ImmutableList<FilterDiff> filterDiffs;

    /**
     * The controller is built around this adapter and the result callbacks fill it, so every call
     * is expected to return the one adapter the list shows.
     */
    public abstract ResultsListAdapter getAdapter();

    /**
     * Called through the injector from onFragmentCreate; it only stores the two factories, which
     * are used right after it returns.
     */
    final void inject(ResultsDataAndListStateControllerFactory controllerFactory,
            ResultsTitleBarDelegateFactory titleBarDelegateFactory, GraphSearchPerformanceLogger performanceLogger) {
        this.controllerFactory = controllerFactory;
        this.titleBarDelegateFactory = titleBarDelegateFactory;
    }

    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        // This has to come before the next two lines, which read the factories that injection
        // sets.
        getInjector().injectComponent(ResultsListFragment.class, this);
        controller = controllerFactory.createController(getAdapter());
        titleBarDelegate = titleBarDelegateFactory.create(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is not attached because the fragment returns the view and the framework adds
        // it.
        BetterListView listView = (BetterListView) inflater.inflate(R.layout.graph_search_results_list, container, false);
        // The list is handed to the controller, and this fragment becomes the listener whose
        // onResultsLoaded gets each page.
        controller.attach(listView, this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tappable position is expected to hold a results edge, since the item is
                // cast without a check; the edge's node URL is what gets opened.
                GraphQLGraphSearchResultsEdge edge = (GraphQLGraphSearchResultsEdge) parent.getItemAtPosition(position);
                getInjector().getInstance(IFeedIntentBuilder.class).openUrl(getActivity(), edge.node.url);
            }
        });
        // With no spec set yet, nothing is fetched here; otherwise the first page is asked for
        // with whatever diffs were applied before the view existed.
        if (querySpec != null) {
            controller.startQuery(querySpec.getQuery(), filterDiffs);
        }
        return listView;
    }

    @Override
    public void onDestroyView() {
        // The controller's work for this list is stopped before the view is torn down.
        controller.cancel();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        titleBarDelegate.onResume();
    }

    @Override
    public void onPause() {
        titleBarDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding the fragment changes whether the title bar is in filter mode, so the
        // delegate is told each time.
        titleBarDelegate.onFilterModeChanged();
    }

    @Override
    public void setQuerySpec(GraphSearchQuerySpec querySpec) {
        this.querySpec = querySpec;
    }

    @Override
    public void applyFilterDiffs(ImmutableList<FilterDiff> newFilterDiffs) {
        // Diffs add up across calls: [a] followed by [b, c] gives [a, b, c]. The first call takes
        // the given list as it is.
        filterDiffs = filterDiffs == null ? newFilterDiffs
                : ImmutableList.<FilterDiff>builder().addAll(filterDiffs).addAll(newFilterDiffs).build();
        // Rows from the old filters are dropped at once rather than staying on screen while the
        // new query loads from its first page.
        getAdapter().clear();
        controller.startQuery(querySpec.getQuery(), filterDiffs);
    }

    @Override
    public ImmutableList<FilterDiff> getFilterDiffs() {
        return filterDiffs;
    }

    @Override
    public void onResultsLoaded(GraphQLGraphSearchQuery results, boolean firstPage) {
        // A missing results object or edge list counts as an empty page, so a first page still
        // clears the list.
        ImmutableList<GraphQLGraphSearchResultsEdge> edges = results.results == null || results.results.edges == null
                ? ImmutableList.<GraphQLGraphSearchResultsEdge>of() : ImmutableList.copyOf(results.results.edges);
        if (firstPage) {
            getAdapter().clear();
            // The spec's display styles go with the edges, so the adapter knows how to show the
            // rows.
            getAdapter().setResults(querySpec.getDisplayStyles(), edges);
        } else {
            // A later page is added after the rows already shown, with no clearing.
            getAdapter().appendEdges(edges);
        }
    }

    @Override
    public String getQueryString() {
        return querySpec.getQuery();
    }

    @Override
    public String getSearchText() {
        return querySpec.getDisplayText();
    }

    @Override
    public boolean shouldShowFilterButton() {
        return true;
    }

    @Override
    public FbFragment getParentFbFragment() {
        return this;
    }
}
