package com.facebook.pages.promotion.protocol;

import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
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
    public static FetchStoryPromotionBudgetMethod getInstance(InjectorLike injector) {
        return new FetchStoryPromotionBudgetMethod(GraphQLProtocolHelper.getInstance(injector), GraphQlDisablePersistedQuery.getInstance(injector));
    }

    @Inject
    public FetchStoryPromotionBudgetMethod(GraphQLProtocolHelper graphQLProtocolHelper, GraphQlDisablePersistedQuery graphQlDisablePersistedQuery) {
        super(graphQLProtocolHelper, graphQlDisablePersistedQuery);
    }

    @Override
    public final IGraphQlQuery getGraphQlQuery(String id) {
        return FetchPagePostPromotionInfoGraphQlFragment.boostedPagePostAdAccountQuery();
    }

    @Override
    public final GraphQlQueryParamSet getParams(String id) {
        return new GraphQlQueryParamSet.Builder().add("page_id", id).build();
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
        JsonNode admin = node.path("admin_info");
        ArrayList<StoryPromotionBudget> budgets = new ArrayList<StoryPromotionBudget>();
        for (JsonNode recommendation : admin.path("post_budget_recommendations").path("nodes")) {
            // The query names the fields otherwise than the budget model does.
            ObjectNode budget = (ObjectNode) p.getCodec().createObjectNode();
            budget.put("value", recommendation.path("budget").path("amount").asInt())
                    .put("currency", recommendation.path("budget").path("currency").asText())
                    .put("reach", recommendation.path("estimated_reach").asInt());
            budget.putObject("reach_interval")
                    .put("lower", recommendation.path("reach_interval").path("lower_bound").asInt())
                    .put("upper", recommendation.path("reach_interval").path("upper_bound").asInt());
            budgets.add(p.getCodec().treeToValue(budget, StoryPromotionBudget.class));
        }
        JsonNode adAccount = admin.path("ad_account_for_boosted_post");
        return new FetchStoryPromotionBudgetResult(budgets, admin.path("can_viewer_promote_for_page").asBoolean(),
                adAccount.path("has_funding_source").asBoolean(), adAccount.path("payment_info").asText(null));
    }
}
