/*
 * Wires the application-category GraphQL query into the persisted-query API method base.
 * getGraphQlQuery supplies the query text, getParams supplies its parameters, and parseResponse
 * turns the response stream into a FetchAppCategoryResult. None of the three reads the request
 * argument, so every call sends the same query and the same app_id value. Instances come from the
 * injector through getInstance, which passes the protocol helper and persisted-query switch to the
 * base constructor.
 */
package com.facebook.appcenter.protocol;

import com.facebook.appcenter.service.FetchAppCategoryParams;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.core.JsonParser;

import javax.inject.Inject;

public class FetchAppCategoryMethod extends AbstractPersistedGraphQlApiMethod<FetchAppCategoryParams, FetchAppCategoryResult> {
    public final int getResponseType(FetchAppCategoryParams params, ApiResponse response) {
        // The same constant is returned for every request and response, whatever the params hold.
        return 1;
    }

    public final IGraphQlQuery getGraphQlQuery(FetchAppCategoryParams params) {
        return buildQuery();
    }

    public final GraphQlQueryParamSet getParams(FetchAppCategoryParams unusedParams) {
        return buildQueryParams();
    }

    public static FetchAppCategoryMethod getInstance(InjectorLike injector) {
        return createInstance(injector);
    }

    private static FetchAppCategoryMethod createInstance(InjectorLike injector) {
        return new FetchAppCategoryMethod(GraphQLProtocolHelper.getInstance(injector), GraphQlDisablePersistedQuery.getInstance(injector));
    }

    public final Object parseResponse(FetchAppCategoryParams params, ApiResponse response, JsonParser p) {
        return parseResult(p);
    }

    @Inject
    public FetchAppCategoryMethod(GraphQLProtocolHelper graphQLProtocolHelper, GraphQlDisablePersistedQuery graphQlDisablePersistedQuery) {
        super(graphQLProtocolHelper, graphQlDisablePersistedQuery);
    }

    private static GraphQlQueryParamSet buildQueryParams() {
        GraphQlQueryParamSet.Builder builder = new GraphQlQueryParamSet.Builder();
        // The app_id value is a fixed literal and is not taken from the params.
        builder = builder.add("app_id", "YOUR_APP_ID");
        return builder.build();
    }

    private static IGraphQlQuery buildQuery() {
        return FetchAppCategoryGraphQL.getCategoryQuery();
    }

    private static FetchAppCategoryResult parseResult(JsonParser p) {
        try {
            FetchAppCategoryGraphQLInterfaces$AppCategoryQuery model = (FetchAppCategoryGraphQLInterfaces$AppCategoryQuery) p.readValueAs(FetchAppCategoryGraphQLModels.getAppCategoryQueryModelClass());
            // readValueAs can return null for a JSON null. That case is turned into an exception
            // instead of an empty result. Successful reads are tagged FROM_SERVER with the current
            // wall-clock time in milliseconds.
            if (model != null) {
                return new FetchAppCategoryResult(model, DataFreshnessResult.FROM_SERVER, System.currentTimeMillis());
            }
            throw new Exception("Invalid JSON result");
        } catch (Throwable th) {
            // Any failure, including the checked exception just above, escapes unwrapped through
            // sneakyThrow, so callers see the original exception type.
            throw sneakyThrow(th);
        }
    }

    // Rethrows the throwable unchanged, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
