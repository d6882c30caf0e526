/*
 * Fetches a post's text and boost state by running the basic info query with the id bound as
 * story_id. It then reads message and the promotion_info object into
 * FetchStoryPromotionBasicInfoResult.
 */
package com.facebook.pages.promotion.protocol;

import com.facebook.graphql.model.GraphQLStory;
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
 * GraphQL API method for a page post's text and boost, by the post's id.
 */
public class FetchStoryPromotionBasicInfoMethod extends AbstractPersistedGraphQlApiMethod<String, FetchStoryPromotionBasicInfoResult> {
    @Inject
    public FetchStoryPromotionBasicInfoMethod(GraphQLProtocolHelper protocolHelper, GraphQlDisablePersistedQuery disablePersistedQuery) {
        super(protocolHelper, disablePersistedQuery);
    }

    @Override
    public final IGraphQlQuery getGraphQlQuery(String id) {
        return StoryPromotionGraphQL.storyPromotionBasicInfoQuery();
    }

    @Override
    public final GraphQlQueryParamSet getParams(String id) {
        return new GraphQlQueryParamSet.Builder().add("story_id", id).build();
    }

    @Override
    public final Object parseResponse(String id, ApiResponse response, JsonParser p) throws IOException {
        JsonNode node = p.readValueAsTree();
        // A null or JSON-null root fails the call with the id in the message.
        if (node == null || node.isNull()) {
            throw new IOException("Unknown id " + id);
        }
        JsonNode promotion = node.path("promotion_info");
        // Defaults cover missing fields: no message gives null, no status gives INACTIVE, no
        // campaign_id gives null, and no budget gives 0, which BoostPostFragment treats as never
        // boosted. Status text that is not an enum name throws IllegalArgumentException.
        return new FetchStoryPromotionBasicInfoResult(node.path("message").asText(null),
                GraphQLStory.PageStoryPromotionStatus.valueOf(promotion.path("status").asText("INACTIVE")),
                promotion.path("campaign_id").asText(null), promotion.path("budget").asInt());
    }
}
