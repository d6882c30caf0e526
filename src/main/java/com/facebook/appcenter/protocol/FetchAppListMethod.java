/*
 * Describes how one category's app list is fetched over GraphQL. The query is fixed, and its only
 * variable is the category from FetchAppListParams. parseResponse turns the JSON reply into a root
 * model, and the model's recommended applications become a FetchAppListResult stamped as fresh
 * from the server.
 */
package com.facebook.appcenter.protocol;

import com.facebook.appcenter.service.FetchAppListParams;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.collect.ImmutableList;

import java.io.IOException;

import javax.inject.Inject;

/**
 * GraphQL API method for the apps of one category; each response yields one FetchAppListResult.
 */
public class FetchAppListMethod extends AbstractPersistedGraphQlApiMethod<FetchAppListParams, FetchAppListResult> {
    public static FetchAppListMethod getInstance(InjectorLike injector) {
        // Builds a new instance straight from the injector's protocol helper and persisted-query
        // setting, outside constructor injection.
        return new FetchAppListMethod(GraphQLProtocolHelper.getInstance(injector), GraphQlDisablePersistedQuery.getInstance(injector));
    }

    @Inject
    public FetchAppListMethod(GraphQLProtocolHelper graphQLProtocolHelper, GraphQlDisablePersistedQuery graphQlDisablePersistedQuery) {
        super(graphQLProtocolHelper, graphQlDisablePersistedQuery);
    }

    @Override
    public final IGraphQlQuery getGraphQlQuery(FetchAppListParams params) {
        // Every category uses the same query; the params only decide the variables.
        return FetchAppListGraphQL.getAppListQuery();
    }

    @Override
    public final GraphQlQueryParamSet getParams(FetchAppListParams params) {
        // Passes the category string unchanged as the query's one variable, "category".
        return new GraphQlQueryParamSet.Builder().add("category", params.getCategory()).build();
    }

    /**
     * A category the server has no apps for gives an empty list.
     */
    @Override
    public final Object parseResponse(FetchAppListParams params, ApiResponse response, JsonParser p) throws IOException {
        FetchAppListGraphQLModels$AppListQueryRootModel model = p.readValueAs(FetchAppListGraphQLModels$AppListQueryRootModel.class);
        // readValueAs gives null when the reply holds no value, so that case becomes an
        // IOException instead of a null result.
        if (model == null) {
            throw new IOException("Invalid JSON result");
        }
        ImmutableList<FetchAppListGraphQLModels$DefaultApplicationModel> applications = model.getRecommendedApplications() == null
                ? ImmutableList.<FetchAppListGraphQLModels$DefaultApplicationModel>of() : model.getRecommendedApplications().getNodes();
        // The client time is taken at parse time, after the reply has arrived, and the data is
        // marked as coming from the server rather than a cache.
        return new FetchAppListResult(applications, DataFreshnessResult.FROM_SERVER, System.currentTimeMillis());
    }
}
