package com.facebook.pages.promotion.protocol;

import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import javax.inject.Inject;

/**
 * GraphQL API method for a page post's insights, by the post's id.
 */
public class FetchStoryInsightsMethod extends AbstractPersistedGraphQlApiMethod<String, FetchStoryInsightsResult> {
    public static FetchStoryInsightsMethod getInstance(InjectorLike injector) {
        return new FetchStoryInsightsMethod(GraphQLProtocolHelper.getInstance(injector), GraphQlDisablePersistedQuery.getInstance(injector));
    }

    @Inject
    public FetchStoryInsightsMethod(GraphQLProtocolHelper graphQLProtocolHelper, GraphQlDisablePersistedQuery graphQlDisablePersistedQuery) {
        super(graphQLProtocolHelper, graphQlDisablePersistedQuery);
    }

    @Override
    public final IGraphQlQuery getGraphQlQuery(String id) {
        return StoryPromotionGraphQL.storyInsightsQuery();
    }

    @Override
    public final GraphQlQueryParamSet getParams(String id) {
        return new GraphQlQueryParamSet.Builder().add("story_id", id).build();
    }

    /**
     * An id the server does not know gives a null node, which fails the fetch.
     */
    @Override
    public final Object parseResponse(String id, ApiResponse response, JsonParser p) throws IOException {
        JsonNode node = p.readValueAsTree();
        if (node == null || node.isNull()) {
            throw new IOException("Nothing has the id " + id);
        }
        JsonNode insights = node.path("insights");
        JsonNode feedback = node.path("feedback");
        return new FetchStoryInsightsResult(insights.path("total_reach").asInt(), insights.path("organic_reach").asInt(),
                insights.path("paid_reach").asInt(), insights.path("total_clicks").asInt(),
                insights.path("link_clicks").asInt(), insights.path("other_clicks").asInt(),
                insights.path("photo_views").asInt(), insights.path("video_plays").asInt(),
                feedback.path("likers").path("count").asInt(), feedback.path("comments").path("count").asInt(),
                feedback.path("reshares").path("count").asInt());
    }
}
