/*
 * Builds ResultsDataAndListStateController instances for a given list adapter, handing each one
 * the same result fetcher, load-more controller factory, empty-item controller factory and
 * performance logger. The dependencies come either from the @Inject constructor or from an
 * injector through fromInjector, which resolves each one separately and then calls that
 * constructor.
 */
package com.facebook.graphsearch.results;

import com.facebook.graphsearch.logging.GraphSearchPerformanceLogger;
import com.facebook.graphsearch.widget.listview.EmptyListItemControllerFactory;
import com.facebook.inject.InjectorLike;
import com.facebook.widget.listview.FbBaseAdapter;

import javax.inject.Inject;

public class ResultsDataAndListStateControllerFactory {
    private ResultDataFetcher dataFetcher;
    private ResultsLoadMoreControllerFactory loadMoreControllerFactory;
    private EmptyListItemControllerFactory emptyListItemControllerFactory;
    private GraphSearchPerformanceLogger performanceLogger;

    /**
     * The fetcher, load-more factory and logger are resolved through their own fromInjector
     * methods, while the empty-item factory comes from getInstance.
     */
    private static ResultsDataAndListStateControllerFactory createInstance(InjectorLike injector) {
        return new ResultsDataAndListStateControllerFactory(ResultDataFetcher.fromInjector(injector),
                ResultsLoadMoreControllerFactory.fromInjector(injector),
                injector
                        .getInstance(EmptyListItemControllerFactory.class),
                GraphSearchPerformanceLogger.fromInjector(injector));
    }

    public static ResultsDataAndListStateControllerFactory fromInjector(InjectorLike injector) {
        return createInstance(injector);
    }

    @Inject
    public ResultsDataAndListStateControllerFactory(ResultDataFetcher dataFetcher,
                                                    ResultsLoadMoreControllerFactory loadMoreControllerFactory,
                                                    EmptyListItemControllerFactory emptyListItemControllerFactory,
                                                    GraphSearchPerformanceLogger performanceLogger) {
        this.dataFetcher = dataFetcher;
        this.loadMoreControllerFactory = loadMoreControllerFactory;
        this.emptyListItemControllerFactory = emptyListItemControllerFactory;
        this.performanceLogger = performanceLogger;
    }

    /**
     * Each call returns a new controller bound to the given adapter, while every controller this
     * factory makes shares the same four collaborators.
     */
    public final ResultsDataAndListStateController createController(FbBaseAdapter adapter) {
        return new ResultsDataAndListStateController(adapter,
                emptyListItemControllerFactory, dataFetcher, loadMoreControllerFactory,
                performanceLogger);
    }
}
