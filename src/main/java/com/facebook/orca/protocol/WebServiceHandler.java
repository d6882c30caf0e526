/*
 * Serves fetch-thread operations by running FetchThreadMethod against the server, and hands every
 * other operation type to the next handler in the chain. Each fetch asks the provider for a method
 * runner, reads the FetchThreadParams stored under the "fetchThreadParams" bundle key, and wraps
 * whatever the runner returns in a success result.
 */
package com.facebook.orca.protocol;

import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.http.protocol.SingleMethodRunner;
import com.facebook.inject.InjectorLike;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.service.model.FetchThreadParams;

import javax.inject.Provider;

/**
 * The server link of the threads queue: fetches threads from the API server.
 */
public class WebServiceHandler implements BlueServiceHandler.Filter {
    private final Provider<SingleMethodRunner> methodRunnerProvider;
    private final FetchThreadMethod fetchThreadMethod;

    public WebServiceHandler(Provider<SingleMethodRunner> methodRunnerProvider, FetchThreadMethod fetchThreadMethod) {
        this.methodRunnerProvider = methodRunnerProvider;
        this.fetchThreadMethod = fetchThreadMethod;
    }

    public static WebServiceHandler getInstance(InjectorLike injector) {
        return new WebServiceHandler(injector.getProvider(SingleMethodRunner.class), new FetchThreadMethod());
    }

    @Override
    public OperationResult handleOperation(OperationParams params, BlueServiceHandler next) {
        if (OperationTypes.FETCH_THREAD.equals(params.getType())) {
            FetchThreadParams fetchParams = params.getBundle().getParcelable("fetchThreadParams");
            // Exceptions thrown by the runner are not caught here, so a failed request leaves this
            // method instead of becoming a failure result.
            return OperationResult.forSuccess(methodRunnerProvider.get().run(fetchThreadMethod, fetchParams));
        }
        return next.handleOperation(params);
    }
}
