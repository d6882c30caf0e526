/*
 * Binds graph search's objects in the injector. The search box supplier gets one instance per
 * context, so the activity that sets the box and the readers in the same screen share one
 * instance. The two results fragments get their members through generated providers, and one
 * service handler class serves both fetch types, result data and the post search feed.
 */
package com.facebook.graphsearch;

import com.facebook.graphsearch.results.ResultsListFragment;
import com.facebook.graphsearch.results.ResultsListFragmentAutoProvider;
import com.facebook.graphsearch.results.photos.PhotoResultsFragment;
import com.facebook.graphsearch.results.photos.PhotoResultsFragmentAutoProvider;
import com.facebook.graphsearch.searchbox.GraphSearchTitleEditTextSupplier;
import com.facebook.graphsearch.searchbox.GraphSearchTitleEditTextSupplierAutoProvider;
import com.facebook.graphsearch.service.GraphSearchServiceHandler;
import com.facebook.inject.Binder;
import com.facebook.inject.ContextScoped;
import com.facebook.inject.Module;

/**
 * Graph search's bindings: one search box supplier per screen, the results fragments' injection
 * and the service handler of its fetches.
 */
public class GraphSearchModule implements Module {
    @Override
    @SuppressWarnings("unchecked")
    public void configure(Binder binder) {
        binder.bind(GraphSearchTitleEditTextSupplier.class)
                .toProvider(new GraphSearchTitleEditTextSupplierAutoProvider())
                .inScope(ContextScoped.class);
        binder.bindComponent(ResultsListFragment.class, new ResultsListFragmentAutoProvider());
        binder.bindComponent(PhotoResultsFragment.class, new PhotoResultsFragmentAutoProvider());
        binder.registerHandler(GraphSearchServiceHandler.FETCH_RESULT_DATA_TYPE, GraphSearchServiceHandler.class);
        binder.registerHandler(GraphSearchServiceHandler.FETCH_POST_SEARCH_FEED_TYPE, GraphSearchServiceHandler.class);
    }
}
