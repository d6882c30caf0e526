/*
 * Injects a PhotoResultsFragment with its title bar delegate factory, list adapter, results
 * controller factory, layout controller factory, gallery controller and performance logger. Each
 * one is resolved through its fromInjector method, with this provider as the injector.
 */
package com.facebook.graphsearch.results.photos;

import com.facebook.graphsearch.logging.GraphSearchPerformanceLogger;
import com.facebook.graphsearch.results.ResultsDataAndListStateControllerFactory;
import com.facebook.graphsearch.results.ResultsTitleBarDelegateFactory;
import com.facebook.inject.AbstractComponentProvider;

public final class PhotoResultsFragmentAutoProvider extends AbstractComponentProvider<PhotoResultsFragment> {
    @Override
    public void injectMembers(Object instance) {
        PhotoResultsFragment fragment = (PhotoResultsFragment) instance;

        fragment.inject(
                ResultsTitleBarDelegateFactory.fromInjector(this),
                PhotoResultsListAdapter.fromInjector(this),
                ResultsDataAndListStateControllerFactory.fromInjector(this),
                PhotoResultItemAndLayoutControllerFactory.fromInjector(this),
                PhotoGalleryController.fromInjector(this),
                GraphSearchPerformanceLogger.fromInjector(this));
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by type alone, as this provider has no fields.
        return other instanceof PhotoResultsFragmentAutoProvider;
    }
}
