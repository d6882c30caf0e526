/*
 * Runs the filters query as a persisted GraphQL API method. The base class calls getGraphQlQuery
 * for the query text, getParams for its placeholders and parseResponse on the reply, which here
 * yields an immutable list of filters. The query text does not depend on the params, and only the
 * query string and the filter diffs are sent.
 */
package com.facebook.graphsearch.protocol;

import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.graphsearch.filters.FilterDiff;
import com.facebook.graphsearch.filters.FilterDiffGraphQLCallFormatter;
import com.facebook.graphsearch.protocol.FetchGraphSearchQueryFiltersGraphQLModels.FilterModel;
import com.facebook.graphsearch.util.errors.GraphSearchError;
import com.facebook.graphsearch.util.errors.GraphSearchException;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.collect.ImmutableList;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Fetches the filters a query can be narrowed by, with the values that the filter diffs applied
 * (in the params, whose count and cursor are not read) put in force.
 */
public class FetchGraphSearchQueryFiltersMethod extends AbstractPersistedGraphQlApiMethod<FetchGraphSearchResultDataParams, ImmutableList<FilterModel>> {
    @Inject
    public FetchGraphSearchQueryFiltersMethod(GraphQLProtocolHelper graphQLProtocolHelper,
            GraphQlDisablePersistedQuery graphQlDisablePersistedQuery) {
        super(graphQLProtocolHelper, graphQlDisablePersistedQuery);
    }

    /**
     * Resolves the same two dependencies the injected constructor takes, for callers that hold an
     * injector instead.
     */
    public static FetchGraphSearchQueryFiltersMethod getInstance(InjectorLike injector) {
        return new FetchGraphSearchQueryFiltersMethod(GraphQLProtocolHelper.getInstance(injector),
                GraphQlDisablePersistedQuery.getInstance(injector));
    }

    @Override
    protected IGraphQlQuery getGraphQlQuery(FetchGraphSearchResultDataParams params) {
        return FetchGraphSearchQueryFiltersGraphQL.getQueryFiltersQuery();
    }

    @Override
    protected GraphQlQueryParamSet getParams(FetchGraphSearchResultDataParams params) {
        // A null diff list goes through the formatter as an empty list, so the <filters>
        // placeholder always gets a value even when no filters are applied.
        return new GraphQlQueryParamSet.Builder().add("query", params.getQuery()).add("filters",
                FilterDiffGraphQLCallFormatter.format(params.getFilterDiffs() == null ? ImmutableList.<FilterDiff>of() : params.getFilterDiffs())).build();
    }

    @Override
    protected Object parseResponse(FetchGraphSearchResultDataParams params, ApiResponse response, JsonParser parser) throws IOException {
        FetchGraphSearchQueryFiltersGraphQLModels.QueryFiltersModel model =
                parser.readValueAs(FetchGraphSearchQueryFiltersGraphQLModels.QueryFiltersModel.class);
        // A missing root and a missing filters.nodes both end in GraphSearchException with
        // FETCH_QUERY_FILTERS_FAIL rather than an empty list, so a bad reply stays distinct from a
        // query that has no filters.
        if (model == null || model.getFilters() == null) {
            throw new GraphSearchException(GraphSearchError.FETCH_QUERY_FILTERS_FAIL, "Result did not have a filters.nodes object!");
        }
        // Copies the parsed list into an immutable one; ImmutableList rejects null elements, so
        // every node in the reply must be non-null.
        return ImmutableList.copyOf(model.getFilters());
    }
}
