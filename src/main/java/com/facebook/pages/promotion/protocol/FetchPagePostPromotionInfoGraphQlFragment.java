/*
 * Builds the GraphQL query and fragment text objects used to fetch a page's boost-post promotion
 * info and a story's insights. The page query spreads PagePostPromotionInfoFragment, which in turn
 * spreads AdAccountForBoostPostFragment, so both fragments are handed to the query object
 * alongside the query text. Each method builds and returns a new object on every call, and nothing
 * in the class holds any state.
 */
package com.facebook.pages.promotion.protocol;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;
import com.facebook.graphql.querybuilder.base.GraphQlQueryString;

public final class FetchPagePostPromotionInfoGraphQlFragment {
   /**
    * The query text looks up page nodes by the page_id placeholder, so callers must supply that
    * parameter; both nested fragments are passed in the array because the query text spreads them.
    */
   public static final GraphQlQueryString boostedPagePostAdAccountQuery() {
      return new GraphQlQueryString(
         "BoostedPagePostAdAccountQuery",
         "Query BoostedPagePostAdAccountQuery {nodes(<page_id>){__type__{name},@PagePostPromotionInfoFragment}}",
         "bce8e5341ccb7911fa962bedc013d50b",
         "10152169197666729",
         new GraphQlFragmentString[]{adAccountForBoostPostFragment(), pagePostPromotionInfoFragment()}
      );
   }

   /**
    * Reached only through boostedPagePostAdAccountQuery, which is why it can stay private.
    */
   private static GraphQlFragmentString pagePostPromotionInfoFragment() {
      return new GraphQlFragmentString(
         "PagePostPromotionInfoFragment",
         "QueryFragment PagePostPromotionInfoFragment : Page {admin_info{can_viewer_promote_for_page,post_budget_recommendations{count,nodes{estimated_reach,budget{amount,currency},reach_interval{lower_bound,upper_bound}}},@AdAccountForBoostPostFragment}}"
      );
   }

   /**
    * Spreads AdAccountForBoostPostFragment, so any query that uses this fragment must also include
    * that fragment.
    */
   public static final GraphQlFragmentString fetchBoostedPageAdAccountFragment() {
      return new GraphQlFragmentString(
         "FetchBoostedPageAdAccountFragment",
         "QueryFragment FetchBoostedPageAdAccountFragment : Page {admin_info{@AdAccountForBoostPostFragment}}"
      );
   }

   public static final GraphQlFragmentString adAccountForBoostPostFragment() {
      return new GraphQlFragmentString(
         "AdAccountForBoostPostFragment",
         "QueryFragment AdAccountForBoostPostFragment : PageAdminInfo {ad_account_for_boosted_post{has_funding_source,payment_info}}"
      );
   }

   /**
    * Aliases the click counts split by consumption method and adds the like, comment and reshare
    * counts.
    */
   public static final GraphQlFragmentString fetchStoryInsightsFragment() {
      return new GraphQlFragmentString(
         "FetchStoryInsightsFragment",
         "QueryFragment FetchStoryInsightsFragment : Story {insights{total_reach,organic_reach,paid_reach,consumptions as total_clicks,consumptions.method(link_clicks) as link_clicks,consumptions.method(other_clicks) as other_clicks,consumptions.method(photo_view) as photo_views,consumptions.method(video_play) as video_plays},feedback{likers{count},comments{count},reshares{count}}}"
      );
   }
}
