/*
 * Builds the two GraphQL query strings the story fetch methods send. Each call returns a new query
 * object, and the private constructor keeps the class from being instantiated.
 */
package com.facebook.pages.promotion.protocol;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;
import com.facebook.graphql.querybuilder.base.GraphQlQueryString;

/**
 * The queries for a page post's boost and insights; <story_id> is filled in when sent.
 */
public final class StoryPromotionGraphQL {
    private StoryPromotionGraphQL() {
    }

    public static GraphQlQueryString storyPromotionBasicInfoQuery() {
        // The fields asked for here are the ones FetchStoryPromotionBasicInfoMethod reads:
        // message, and promotion_info's status, campaign_id and budget.
        return new GraphQlQueryString("StoryPromotionBasicInfoQuery",
                "Query StoryPromotionBasicInfoQuery {node(<story_id>){id,message,promotion_info{status,campaign_id,budget}}}",
                null, null, new GraphQlFragmentString[0]);
    }

    public static GraphQlQueryString storyInsightsQuery() {
        return new GraphQlQueryString("StoryInsightsQuery",
                "Query StoryInsightsQuery {node(<story_id>){@FetchStoryInsightsFragment}}",
                null, null, new GraphQlFragmentString[] {FetchPagePostPromotionInfoGraphQlFragment.fetchStoryInsightsFragment()});
    }
}
