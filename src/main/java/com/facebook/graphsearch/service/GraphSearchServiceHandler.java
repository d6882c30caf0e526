/*
 * Dispatches a service operation on its type. The result-data fetch reads its params from the
 * bundle, runs the method with a runner taken from the provider, and wraps the query model with
 * server freshness and the current time. The post-feed fetch reads the feed's serializable params
 * and returns the method's answer as it is. Any other type throws.
 */
package com.facebook.graphsearch.service;

import com.facebook.api.feed.FetchFeedParams;
import com.facebook.feed.server.FeedServiceHandler;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.graphsearch.protocol.FetchGraphSearchResultDataMethod;
import com.facebook.graphsearch.protocol.FetchGraphSearchResultDataParams;
import com.facebook.graphsearch.protocol.FetchPostSearchFeedDataMethod;
import com.facebook.http.protocol.SingleMethodRunner;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.Lazy;

import javax.inject.Provider;

/**
 * Serves graph search's fetches by running their API methods against the server: a page of a
 * query's results, and a page of the posts a query finds (with the feed's params, as the feed's
 * handler takes them).
 */
public class GraphSearchServiceHandler implements BlueServiceHandler {
    public static final OperationType FETCH_RESULT_DATA_TYPE = new OperationType("fetch_graph_search_result_data");
    public static final OperationType FETCH_POST_SEARCH_FEED_TYPE = new OperationType("fetch_post_search_feed_data");
    public static final String RESULT_DATA_PARAMS_KEY = "fetchGraphSearchResultDataParams";

    private final Provider<SingleMethodRunner> methodRunnerProvider;
    private final FetchGraphSearchResultDataMethod fetchResultDataMethod;
    /**
     * Lazy, so the post-feed method is built only when that operation first runs.
     */
    private final Lazy<FetchPostSearchFeedDataMethod> fetchPostSearchFeedDataMethod;

    GraphSearchServiceHandler(Provider<SingleMethodRunner> methodRunnerProvider,
            FetchGraphSearchResultDataMethod fetchResultDataMethod,
            Lazy<FetchPostSearchFeedDataMethod> fetchPostSearchFeedDataMethod) {
        this.methodRunnerProvider = methodRunnerProvider;
        this.fetchResultDataMethod = fetchResultDataMethod;
        this.fetchPostSearchFeedDataMethod = fetchPostSearchFeedDataMethod;
    }

    /**
     * Makes a new handler on each call; the result-data method is built at once.
     */
    public static GraphSearchServiceHandler getInstance(InjectorLike injector) {
        return new GraphSearchServiceHandler(injector.getProvider(SingleMethodRunner.class),
                FetchGraphSearchResultDataMethod.getInstance(injector), FetchPostSearchFeedDataMethod.getLazyInstance(injector));
    }

    @Override
    public OperationResult handleOperation(OperationParams params) {
        if (FETCH_RESULT_DATA_TYPE.equals(params.getType())) {
            // Null if the caller put no params under this key; the runner then gets null.
            FetchGraphSearchResultDataParams dataParams = params.getBundle().getParcelable(RESULT_DATA_PARAMS_KEY);
            // The time is stamped after the run returns, because Java evaluates the arguments left
            // to right.
            return OperationResult.forSuccess(new GraphSearchQueryResult(
                    methodRunnerProvider.get().run(fetchResultDataMethod, dataParams),
                    DataFreshnessResult.FROM_SERVER, System.currentTimeMillis()));
        } else if (FETCH_POST_SEARCH_FEED_TYPE.equals(params.getType())) {
            // Uses the feed handler's key, so callers build the bundle as they would for the
            // feed's own fetch.
            FetchFeedParams feedParams = (FetchFeedParams) params.getBundle().getSerializable(FeedServiceHandler.PARAMS_KEY);
            return OperationResult.forSuccess(methodRunnerProvider.get().run(fetchPostSearchFeedDataMethod.get(), feedParams));
        }
        // Reached for any type that neither branch matches, including a null type.
        throw new IllegalArgumentException("unknown operation type: " + params.getType());
    }
}
