/*
 * Turns a result page request into a service operation. The params go into a Bundle, an operation
 * of the fetch-result-data type runs, and its OperationResult is mapped to the
 * GraphQLGraphSearchQuery that the controller pages through. The returned future lets the caller
 * cancel, and the callback is handed to AndroidThreadUtil for delivery.
 */
package com.facebook.graphsearch.results;

import android.os.Bundle;

import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.graphql.model.GraphQLGraphSearchQuery;
import com.facebook.graphsearch.protocol.FetchGraphSearchResultDataParams;
import com.facebook.graphsearch.service.GraphSearchServiceHandler;
import com.facebook.graphsearch.service.GraphSearchQueryResult;
import com.facebook.inject.InjectorLike;
import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

/**
 * Fetches a page of a query's results through the service layer; the callback runs on the main
 * thread.
 */
public class ResultDataFetcher {
    private final BlueServiceOperationFactory operationFactory;
    private final AndroidThreadUtil threadUtil;

    ResultDataFetcher(BlueServiceOperationFactory operationFactory, AndroidThreadUtil threadUtil) {
        this.operationFactory = operationFactory;
        this.threadUtil = threadUtil;
    }

    /**
     * Pulls both dependencies from the injector; the constructor stays package-private so code in
     * this package can pass its own.
     */
    public static ResultDataFetcher fromInjector(InjectorLike injector) {
        return new ResultDataFetcher(injector.getInstance(BlueServiceOperationFactory.class),
                injector.getInstance(AndroidThreadUtil.class));
    }

    public ListenableFuture<GraphQLGraphSearchQuery> fetch(FetchGraphSearchResultDataParams params,
            FutureCallback<GraphQLGraphSearchQuery> callback) {
        Bundle bundle = new Bundle();
        // The params travel as a Parcelable under the handler's key, which is why
        // FetchGraphSearchResultDataParams implements Parcelable.
        bundle.putParcelable(GraphSearchServiceHandler.RESULT_DATA_PARAMS_KEY, params);
        ListenableFuture<GraphQLGraphSearchQuery> future = Futures.transform(
                operationFactory.newOperation(GraphSearchServiceHandler.FETCH_RESULT_DATA_TYPE, bundle).start(),
                new Function<OperationResult, GraphQLGraphSearchQuery>() {
                    @Override
                    public GraphQLGraphSearchQuery apply(OperationResult result) {
                        // Runs on the direct executor, on whichever thread completes the
                        // operation, and only unwraps the result. If the result data is missing,
                        // this throws and the returned future fails, which reaches the callback's
                        // onFailure.
                        return result.<GraphSearchQueryResult>getResultData().getQuery();
                    }
                }, MoreExecutors.directExecutor());
        // The callback is attached to the mapped future, so it receives the query rather than the
        // raw operation result.
        threadUtil.addCallback(future, callback);
        return future;
    }
}
