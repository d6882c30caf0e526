/*
 * Fetches a post's insights by running StoryPromotionGraphQL's insights query with the id bound as
 * story_id. It then flattens the node's insights and feedback objects into eleven ints for
 * FetchStoryInsightsResult. StoryPromotionServiceHandler runs it for the insights operation.
 */
package com.facebook.pages.promotion.protocol;

import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiResponse;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import javax.inject.Inject;

/**
 * GraphQL API method for a page post's insights, by the post's id.
 */
public class FetchStoryInsightsMethod extends AbstractPersistedGraphQlApiMethod<String, FetchStoryInsightsResult> {
    @Inject
    public FetchStoryInsightsMethod(GraphQLProtocolHelper protocolHelper, GraphQlDisablePersistedQuery disablePersistedQuery) {
        super(protocolHelper, disablePersistedQuery);
    }

    @Override
    public final IGraphQlQuery getGraphQlQuery(String id) {
        // The id is not used here; it reaches the query through getParams.
        return StoryPromotionGraphQL.storyInsightsQuery();
    }

    @Override
    public final GraphQlQueryParamSet getParams(String id) {
        return new GraphQlQueryParamSet.Builder().add("story_id", id).build();
    }

    @Override
    public final Object parseResponse(String id, ApiResponse response, JsonParser p) throws IOException {
        JsonNode node = p.readValueAsTree();
        // A null or JSON-null node fails the call with the id in the message, instead of returning
        // all zeros.
        if (node == null || node.isNull()) {
            throw new IOException("Unknown id " + id);
        }
        JsonNode insights = node.path("insights");
        JsonNode feedback = node.path("feedback");
        // path never returns null and asInt gives 0 for a missing field, so an absent count reads
        // as 0. The eleven arguments must stay in the constructor's field order: eight from
        // insights, then the counts of likers, comments and reshares from feedback.
        return new FetchStoryInsightsResult(insights.path("total_reach").asInt(), insights.path("organic_reach").asInt(),
                insights.path("paid_reach").asInt(), insights.path("total_clicks").asInt(),
                insights.path("link_clicks").asInt(), insights.path("other_clicks").asInt(),
                insights.path("photo_views").asInt(), insights.path("video_plays").asInt(),
                feedback.path("likers").path("count").asInt(), feedback.path("comments").path("count").asInt(),
                feedback.path("reshares").path("count").asInt());
    }
}
