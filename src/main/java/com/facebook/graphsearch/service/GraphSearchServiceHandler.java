package com.facebook.graphsearch.service;

import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.graphsearch.protocol.FetchGraphSearchResultDataMethod;
import com.facebook.graphsearch.protocol.FetchGraphSearchResultDataParams;
import com.facebook.http.protocol.SingleMethodRunner;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Serves graph search's fetches by running their API methods against the server.
 */
public class GraphSearchServiceHandler implements BlueServiceHandler {
    public static final OperationType FETCH_RESULT_DATA_TYPE = new OperationType("fetch_graph_search_result_data");
    public static final String RESULT_DATA_PARAMS_KEY = "fetchGraphSearchResultDataParams";

    private final Provider<SingleMethodRunner> methodRunnerProvider;
    private final FetchGraphSearchResultDataMethod fetchResultDataMethod;

    @Inject
    public GraphSearchServiceHandler(Provider<SingleMethodRunner> methodRunnerProvider,
            FetchGraphSearchResultDataMethod fetchResultDataMethod) {
        this.methodRunnerProvider = methodRunnerProvider;
        this.fetchResultDataMethod = fetchResultDataMethod;
    }

    @Override
    public OperationResult handleOperation(OperationParams params) {
        if (FETCH_RESULT_DATA_TYPE.equals(params.getType())) {
            FetchGraphSearchResultDataParams dataParams = params.getBundle().getParcelable(RESULT_DATA_PARAMS_KEY);
            return OperationResult.forSuccess(new GraphSearchQueryResult(
                    methodRunnerProvider.get().run(fetchResultDataMethod, dataParams),
                    DataFreshnessResult.FROM_SERVER, System.currentTimeMillis()));
        }
        throw new IllegalArgumentException("unknown operation type: " + params.getType());
    }
}
