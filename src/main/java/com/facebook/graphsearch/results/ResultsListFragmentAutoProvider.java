/*
 * Injects a ResultsListFragment with its results controller factory, title bar delegate factory
 * and performance logger, each resolved with this provider acting as the injector.
 */
package com.facebook.graphsearch.results;

import com.facebook.graphsearch.logging.GraphSearchPerformanceLogger;
import com.facebook.inject.AbstractComponentProvider;

public final class ResultsListFragmentAutoProvider extends AbstractComponentProvider<ResultsListFragment> {
    @Override
    public void injectMembers(Object instance) {
        ResultsListFragment fragment = (ResultsListFragment) instance;

        fragment.inject(
                ResultsDataAndListStateControllerFactory.fromInjector(this),
                ResultsTitleBarDelegateFactory.fromInjector(this),
                GraphSearchPerformanceLogger.fromInjector(this));
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by type alone, as this provider has no fields.
        return other instanceof ResultsListFragmentAutoProvider;
    }
}
