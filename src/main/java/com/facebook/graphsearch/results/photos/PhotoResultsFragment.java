/*
 * Ties a list, its photo adapter, the paging controller, the layout controller and the gallery
 * controller together; all of them are built in inject, which runs inside onFragmentCreate. The
 * query waits until the list has a size, because photos are packed into rows as wide as the list.
 * Each page the paging controller reports goes to the layout controller with the list's bounds,
 * and that controller fills the adapter. startQuery is the one place that resets the adapter, the
 * gallery and the leftover nodes, and both the first load and filter changes go through it.
 */
package com.facebook.graphsearch.results.photos;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.R;
import com.facebook.base.fragment.FbFragment;
import com.facebook.graphql.model.GraphQLGraphSearchQuery;
import com.facebook.graphsearch.filters.FilterDiff;
import com.facebook.graphsearch.logging.GraphSearchPerformanceLogger;
import com.facebook.graphsearch.model.GraphSearchQuerySpec;
import com.facebook.graphsearch.results.GraphSearchResultFragment;
import com.facebook.graphsearch.results.ResultsDataAndListStateController;
import com.facebook.graphsearch.results.ResultsDataAndListStateControllerFactory;
import com.facebook.graphsearch.results.ResultsTitleBarDelegate;
import com.facebook.graphsearch.results.ResultsTitleBarDelegateFactory;
import com.facebook.graphsearch.results.ResultsTitleBarDelegateHostFragment;
import com.facebook.photos.photogallery.util.GlobalOnLayoutHelper;
import com.facebook.widget.listview.BetterListView;
import com.google.common.collect.ImmutableList;

/**
 * A query's photo results, page by page, laid out in rows as wide as the list once it has a size;
 * a tap on a photo opens the gallery at it. Filters work as for the other results.
 */
public class PhotoResultsFragment extends FbFragment implements GraphSearchResultFragment,
        ResultsTitleBarDelegateHostFragment, ResultsDataAndListStateController.ResultsListener {
    /**
     * This util is owned here and given to the layout controller, so the lastPage flag set in
     * onResultsLoaded affects the rows that controller lays out.
     */
    private final PhotoResultsLayoutUtil layoutUtil = new PhotoResultsLayoutUtil();
    private ResultsTitleBarDelegate titleBarDelegate;
    private PhotoResultsListAdapter adapter;
    private ResultsDataAndListStateController controller;
    private PhotoResultItemAndLayoutController layoutController;
    private PhotoGalleryController galleryController;
    private BetterListView listView;
    private GraphSearchQuerySpec querySpec;
    private ImmutableList<FilterDiff> filterDiffs;

    final void inject(ResultsTitleBarDelegateFactory titleBarDelegateFactory, PhotoResultsListAdapter adapter,
            ResultsDataAndListStateControllerFactory controllerFactory, PhotoResultItemAndLayoutControllerFactory layoutControllerFactory,
            PhotoGalleryController galleryController, GraphSearchPerformanceLogger performanceLogger) {
        this.titleBarDelegate = titleBarDelegateFactory.create(this);
        this.adapter = adapter;
        // The paging controller and the layout controller are built around the same adapter, so
        // rows the layout adds appear in the list the paging controller was attached to.
        this.controller = controllerFactory.createController(adapter);
        this.layoutController = layoutControllerFactory.create(layoutUtil, adapter, galleryController);
        this.galleryController = galleryController;
    }

    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        // inject runs within this call, so every collaborator is ready by onCreateView.
        getInjector().injectComponent(PhotoResultsFragment.class, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (BetterListView) inflater.inflate(R.layout.graph_search_results_list, container, false);
        controller.attach(listView, this);
        // The gallery needs the list to find thumbnails; it gets the list here and gives it up in
        // onDestroyView.
        galleryController.setListView(listView);
        // A tapped photo's id goes straight to openGallery.
        adapter.setOnItemClickedListener(galleryController::openGallery);
        // Before layout the width is 0, which would make the aimed height 0 and every row 0 high.
        // Waiting for a size avoids that.
        GlobalOnLayoutHelper.runWhenSized(listView, this::startQuery);
        return listView;
    }

    @Override
    public void onDestroyView() {
        // Paging stops and the gallery drops the list before the view is torn down.
        controller.cancel();
        galleryController.clearListView();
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
        titleBarDelegate.onFilterModeChanged();
    }

    @Override
    public void setQuerySpec(GraphSearchQuerySpec querySpec) {
        this.querySpec = querySpec;
    }

    @Override
    public void applyFilterDiffs(ImmutableList<FilterDiff> newFilterDiffs) {
        filterDiffs = filterDiffs == null ? newFilterDiffs
                : ImmutableList.<FilterDiff>builder().addAll(filterDiffs).addAll(newFilterDiffs).build();
        // The combined diffs go into a full restart, including the gallery and the leftover nodes.
        startQuery();
    }

    @Override
    public ImmutableList<FilterDiff> getFilterDiffs() {
        return filterDiffs;
    }

    private void startQuery() {
        // Old rows, gallery state and nodes left from an unfilled row are all cleared, so nothing
        // from the previous query joins the new results.
        adapter.clear();
        galleryController.reset();
        layoutController.clearPendingNodes();
        if (querySpec != null) {
            controller.startQuery(querySpec.getQuery(), filterDiffs);
        }
    }

    /** A page without a next one lays out its last photos too. */
    @Override
    public void onResultsLoaded(GraphQLGraphSearchQuery results, boolean firstPage) {
        // A missing page info counts as the last page too, and the flag is set before layout so
        // the util reads it on this call.
        layoutUtil.setLastPage(results.results.pageInfo == null || !results.results.pageInfo.hasNextPage);
        // The bounds are the list's current size at the origin, and the util takes the row width
        // from them.
        layoutController.layoutFromQuery(results, new Rect(0, 0, listView.getWidth(), listView.getHeight()));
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
