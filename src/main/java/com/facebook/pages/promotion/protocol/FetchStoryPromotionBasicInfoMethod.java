package com.facebook.pages.promotion.protocol;

import com.facebook.graphql.model.GraphQLStory;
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
 * GraphQL API method for a page post's text and boost, by the post's id.
 */
public class FetchStoryPromotionBasicInfoMethod extends AbstractPersistedGraphQlApiMethod<String, FetchStoryPromotionBasicInfoResult> {
    public static FetchStoryPromotionBasicInfoMethod getInstance(InjectorLike injector) {
        return new FetchStoryPromotionBasicInfoMethod(GraphQLProtocolHelper.getInstance(injector), GraphQlDisablePersistedQuery.getInstance(injector));
    }

    @Inject
    public FetchStoryPromotionBasicInfoMethod(GraphQLProtocolHelper graphQLProtocolHelper, GraphQlDisablePersistedQuery graphQlDisablePersistedQuery) {
        super(graphQLProtocolHelper, graphQlDisablePersistedQuery);
    }

    @Override
    public final IGraphQlQuery getGraphQlQuery(String id) {
        return StoryPromotionGraphQL.storyPromotionBasicInfoQuery();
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
        JsonNode promotion = node.path("promotion_info");
        return new FetchStoryPromotionBasicInfoResult(node.path("message").asText(null),
                GraphQLStory.PageStoryPromotionStatus.valueOf(promotion.path("status").asText("INACTIVE")),
                promotion.path("campaign_id").asText(null), promotion.path("budget").asInt());
    }
}
