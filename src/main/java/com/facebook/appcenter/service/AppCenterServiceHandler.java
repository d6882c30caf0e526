/*
 * Runs the three app fetches on the service side. An operation's type picks the API method and the
 * bundle key its parameters sit under, and a SingleMethodRunner sends the request and returns the
 * parsed result. Callers must put the parameters in the bundle under the key that matches the
 * type, or the method receives null.
 */
package com.facebook.appcenter.service;

import com.facebook.appcenter.protocol.FetchAppCategoryMethod;
import com.facebook.appcenter.protocol.FetchAppDetailMethod;
import com.facebook.appcenter.protocol.FetchAppListMethod;
import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.http.protocol.SingleMethodRunner;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Serves the App Center's fetches by running their API methods against the server.
 */
@Singleton
public class AppCenterServiceHandler implements BlueServiceHandler {
    /**
     * Callers must issue operations with these constants, or with types equal to them, for
     * handleOperation to recognise the operation.
     */
    public static final OperationType FETCH_APP_CATEGORY_TYPE = new OperationType("fetch_app_category");
    public static final OperationType FETCH_APP_LIST_TYPE = new OperationType("fetch_app_list");
    public static final OperationType FETCH_APP_DETAIL_TYPE = new OperationType("fetch_app_detail");

    private final Provider<SingleMethodRunner> methodRunnerProvider;
    private final FetchAppCategoryMethod fetchAppCategoryMethod;
    private final FetchAppListMethod fetchAppListMethod;
    private final FetchAppDetailMethod fetchAppDetailMethod;

    @Inject
    public AppCenterServiceHandler(Provider<SingleMethodRunner> methodRunnerProvider,
            FetchAppCategoryMethod fetchAppCategoryMethod, FetchAppListMethod fetchAppListMethod,
            FetchAppDetailMethod fetchAppDetailMethod) {
        this.methodRunnerProvider = methodRunnerProvider;
        this.fetchAppCategoryMethod = fetchAppCategoryMethod;
        this.fetchAppListMethod = fetchAppListMethod;
        this.fetchAppDetailMethod = fetchAppDetailMethod;
    }

    @Override
    public final OperationResult handleOperation(OperationParams params) {
        OperationType type = params.getType();
        if (FETCH_APP_CATEGORY_TYPE.equals(type)) {
            FetchAppCategoryParams categoryParams = params.getBundle().getParcelable("fetchAppCategoryParams");
            // A runner is taken from the provider on each call rather than kept, and its result is
            // wrapped as a success. Anything run throws leaves this method instead of turning into
            // a failure result.
            return OperationResult.forSuccess(methodRunnerProvider.get().run(fetchAppCategoryMethod, categoryParams));
        } else if (FETCH_APP_LIST_TYPE.equals(type)) {
            FetchAppListParams listParams = params.getBundle().getParcelable("fetchAppListParams");
            return OperationResult.forSuccess(methodRunnerProvider.get().run(fetchAppListMethod, listParams));
        } else if (FETCH_APP_DETAIL_TYPE.equals(type)) {
            FetchAppDetailParams detailParams = params.getBundle().getParcelable("fetchAppDetailParams");
            return OperationResult.forSuccess(methodRunnerProvider.get().run(fetchAppDetailMethod, detailParams));
        }
        // Any other type fails at once rather than returning a result.
        throw new IllegalArgumentException("unknown operation type: " + type);
    }
}
