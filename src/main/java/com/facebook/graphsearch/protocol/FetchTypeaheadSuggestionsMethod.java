/*
 * Runs the typeahead suggestion fetch as a persisted GraphQL API method that switches between two
 * queries by the partial query's text. Blank text (after trimming) uses the null-state query with
 * only a count; any other text uses the typeahead query with the text and the nearby flag.
 * getGraphQlQuery, getParams and parseResponse each repeat the same isNullState test, so the query
 * sent, its params and the model read always agree. The result is the list of suggestion edges.
 */
package com.facebook.graphsearch.protocol;

import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.graphsearch.protocol.FetchTypeaheadSuggestionsGraphQLModels.EdgesModel;
import com.facebook.graphsearch.protocol.FetchTypeaheadSuggestionsGraphQLModels.SearchSuggestionsEdgeFragmentModel;
import com.facebook.graphsearch.suggestions.PartialQuery;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.collect.ImmutableList;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Fetches typeahead suggestions for a partial query, or the null-state ones for an empty one.
 */
public class FetchTypeaheadSuggestionsMethod
        extends AbstractPersistedGraphQlApiMethod<FetchTypeaheadSuggestionsMethod.Params, ImmutableList<EdgesModel>> {

    /**
     * Plain holder that the caller passes to the three overrides; count is how many suggestions to
     * ask for.
     */
    public static class Params {
        final PartialQuery partialQuery;
        final int count;

        public Params(PartialQuery partialQuery, int count) {
            this.partialQuery = partialQuery;
            this.count = count;
        }
    }

    @Inject
    public FetchTypeaheadSuggestionsMethod(GraphQLProtocolHelper graphQLProtocolHelper,
            GraphQlDisablePersistedQuery graphQlDisablePersistedQuery) {
        super(graphQLProtocolHelper, graphQlDisablePersistedQuery);
    }

    public static FetchTypeaheadSuggestionsMethod getInstance(InjectorLike injector) {
        return new FetchTypeaheadSuggestionsMethod(GraphQLProtocolHelper.getInstance(injector),
                GraphQlDisablePersistedQuery.getInstance(injector));
    }

    /**
     * Trims before testing, so text of only spaces counts as empty. Example: "  " gives the
     * null-state query and " a" the typeahead one. partialQuery and its text must not be null.
     */
    private static boolean isNullState(Params params) {
        return params.partialQuery.getText().trim().isEmpty();
    }

    @Override
    protected IGraphQlQuery getGraphQlQuery(Params params) {
        return isNullState(params) ? FetchTypeaheadSuggestionsGraphQL.getNullStateSuggestionsQuery()
                : FetchTypeaheadSuggestionsGraphQL.getTypeaheadSuggestionsQuery();
    }

    @Override
    protected GraphQlQueryParamSet getParams(Params params) {
        // Count is sent as a string in both cases; for example 8 is sent as "8".
        GraphQlQueryParamSet.Builder builder = new GraphQlQueryParamSet.Builder()
                .add("count", String.valueOf(params.count));
        // Neither the text nor the nearby flag is added in the null state, because that query has
        // no such placeholders; the flag goes as "true" or "false".
        if (!isNullState(params)) {
            builder.add("query", params.partialQuery.getText())
                    .add("search_nearby", String.valueOf(params.partialQuery.isSearchNearby()));
        }
        return builder.build();
    }

    @Override
    protected Object parseResponse(Params params, ApiResponse response, JsonParser parser) throws IOException {
        SearchSuggestionsEdgeFragmentModel suggestions = isNullState(params)
                ? parser.readValueAs(FetchTypeaheadSuggestionsGraphQLModels.FetchTypeaheadNullStateSuggestionsModel.class).getSuggestions()
                : parser.readValueAs(FetchTypeaheadSuggestionsGraphQLModels.FetchTypeaheadSuggestionsModel.class).getSuggestions();
        // A reply without a suggestions object fails the call with IOException, while an object
        // with no edges gives an empty list through getEdges.
        if (suggestions == null) {
            throw new IOException("Result did not have a suggestions object");
        }
        return suggestions.getEdges();
    }
}
