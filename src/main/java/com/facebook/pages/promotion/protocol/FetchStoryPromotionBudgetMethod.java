/*
 * Fetches what a page may spend on boosts by running the ad account query with the id bound as
 * page_id. Each recommendation's fields are renamed into a tree and read as a
 * StoryPromotionBudget. The list is then bundled with the viewer's permission and the ad account's
 * payment state into FetchStoryPromotionBudgetResult.
 */
package com.facebook.pages.promotion.protocol;

import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.pages.promotion.model.StoryPromotionBudget;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * GraphQL API method for what a page may spend boosting its posts, by the page's id.
 */
public class FetchStoryPromotionBudgetMethod extends AbstractPersistedGraphQlApiMethod<String, FetchStoryPromotionBudgetResult> {
    @Inject
    public FetchStoryPromotionBudgetMethod(GraphQLProtocolHelper protocolHelper, GraphQlDisablePersistedQuery disablePersistedQuery) {
        super(protocolHelper, disablePersistedQuery);
    }

    @Override
    public final IGraphQlQuery getGraphQlQuery(String id) {
        return FetchPagePostPromotionInfoGraphQlFragment.boostedPagePostAdAccountQuery();
    }

    @Override
    public final GraphQlQueryParamSet getParams(String id) {
        return new GraphQlQueryParamSet.Builder().add("page_id", id).build();
    }

    @Override
    public final Object parseResponse(String id, ApiResponse response, JsonParser p) throws IOException {
        JsonNode node = p.readValueAsTree();
        if (node == null || node.isNull()) {
            // A null or JSON-null root fails the call with the id in the message.
            throw new IOException("Unknown id " + id);
        }
        JsonNode admin = node.path("admin_info");
        ArrayList<StoryPromotionBudget> budgets = new ArrayList<StoryPromotionBudget>();
        // Iterating a missing path yields no elements, so a page without recommendations gives an
        // empty list rather than an error.
        for (JsonNode recommendation : admin.path("post_budget_recommendations").path("nodes")) {
            // The query names the fields otherwise than the budget model does.
            ObjectNode budget = (ObjectNode) p.getCodec().createObjectNode();
            // For example
            // {budget:{amount:500,currency:"USD"},estimated_reach:1200,reach_interval:{lower_bound:900,upper_bound:1500}}
            // becomes {value:500,currency:"USD",reach:1200,reach_interval:{lower:900,upper:1500}},
            // and a missing number becomes 0.
            budget.put("value", recommendation.path("budget").path("amount").asInt())
                    .put("currency", recommendation.path("budget").path("currency").asText())
                    .put("reach", recommendation.path("estimated_reach").asInt());
            budget.putObject("reach_interval")
                    .put("lower", recommendation.path("reach_interval").path("lower_bound").asInt())
                    .put("upper", recommendation.path("reach_interval").path("upper_bound").asInt());
            // The parser's codec maps the rebuilt tree onto StoryPromotionBudget, so the model's
            // own mapping decides which of these keys it reads.
            budgets.add(p.getCodec().treeToValue(budget, StoryPromotionBudget.class));
        }
        JsonNode adAccount = admin.path("ad_account_for_boosted_post");
        // asBoolean gives false for a missing field, so an absent permission or funding flag reads
        // as not allowed or not funded. A missing payment_info gives null.
        return new FetchStoryPromotionBudgetResult(budgets, admin.path("can_viewer_promote_for_page").asBoolean(),
                adAccount.path("has_funding_source").asBoolean(), adAccount.path("payment_info").asText(null));
    }
}
