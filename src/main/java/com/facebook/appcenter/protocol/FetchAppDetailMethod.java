/*
 * Wires the application-detail GraphQL query into the persisted-query API method base.
 * getGraphQlQuery returns the detail query text, and getParams binds the requested application id
 * to app_id. parseResponse reads the response into a DetailedApplicationModel wrapped in a
 * FetchAppDetailResult. getInstance pulls the protocol helper and persisted-query switch from the
 * injector and hands them to the base constructor.
 */
package com.facebook.appcenter.protocol;

import com.facebook.appcenter.service.FetchAppDetailParams;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.core.JsonParser;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class FetchAppDetailMethod extends AbstractPersistedGraphQlApiMethod<FetchAppDetailParams, FetchAppDetailResult> {
    public final int getResponseType(FetchAppDetailParams params, ApiResponse response) {
        // The same constant is returned for every request and response.
        return 1;
    }

    public static FetchAppDetailMethod getInstance(InjectorLike injector) {
        return createInstance(injector);
    }

    private static FetchAppDetailMethod createInstance(InjectorLike injector) {
        return new FetchAppDetailMethod(GraphQLProtocolHelper.getInstance(injector), GraphQlDisablePersistedQuery.getInstance(injector));
    }

    public final GraphQlQueryParamSet getParams(FetchAppDetailParams params) {
        return buildQueryParams(params);
    }

    public final Object parseResponse(FetchAppDetailParams params, ApiResponse response, JsonParser p) {
        return parseResult(p);
    }

    @Inject
    public FetchAppDetailMethod(GraphQLProtocolHelper graphQLProtocolHelper, GraphQlDisablePersistedQuery graphQlDisablePersistedQuery) {
        super(graphQLProtocolHelper, graphQlDisablePersistedQuery);
    }

    public final IGraphQlQuery getGraphQlQuery(FetchAppDetailParams params) {
        return buildQuery();
    }

    private static GraphQlQueryParamSet buildQueryParams(@Nullable FetchAppDetailParams params) {
        GraphQlQueryParamSet.Builder builder = new GraphQlQueryParamSet.Builder();
        // String.valueOf turns whatever getAppId returns into its string form; for example, a long
        // 12345 becomes "12345" and fills the <app_id> slot of the query.
        builder = builder.add("app_id", String.valueOf(params.getAppId()));
        return builder.build();
    }

    private static IGraphQlQuery buildQuery() {
        return FetchAppDetailGraphQL.getDetailQuery();
    }

    private static FetchAppDetailResult parseResult(JsonParser p) {
        try {
            FetchAppDetailGraphQLModels$DetailedApplicationModel model = p.readValueAs(FetchAppDetailGraphQLModels$DetailedApplicationModel.class);
            // A JSON null yields a null model from readValueAs and is turned into an exception
            // rather than an empty result. A non-null model is tagged FROM_SERVER with the current
            // wall-clock time in milliseconds.
            if (model != null) {
                return new FetchAppDetailResult(model, DataFreshnessResult.FROM_SERVER, System.currentTimeMillis());
            }
            throw new Exception("Invalid JSON result");
        } catch (Throwable th) {
            // Rethrows any failure with its original type through sneakyThrow, so parse errors
            // reach the caller unwrapped even though parseResult declares no checked exceptions.
            throw sneakyThrow(th);
        }
    }

    // Rethrows the throwable unchanged, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
