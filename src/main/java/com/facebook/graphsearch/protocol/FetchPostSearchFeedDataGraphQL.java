/*
 * Defines two graph search post queries as GraphQlQueryString values. One runs the search
 * directly, and the other narrows the search with filters first. Both read their results through
 * the same PostSearchResult fragment. Each query carries a list of fragments that its text, and
 * the fragments themselves, refer to by @ name. The two private builders here supply the
 * search-result fragment and its decoration fragment. Results come back as paged edges, each
 * holding a story node, a decoration, a sort key and a cursor.
 */
package com.facebook.graphsearch.protocol;

import com.facebook.api.graphql.ApiSharedFragmentsGraphQL;
import com.facebook.api.graphql.MinutiaeDefaultsGraphQL;
import com.facebook.api.graphql.NewsFeedDefaultsGraphQL;
import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;
import com.facebook.graphql.querybuilder.base.GraphQlQueryString;
import com.facebook.graphql.querybuilder.common.CommonGraphQL;
import com.facebook.graphql.querybuilder.common.CommonGraphQL2;

/**
 * Holds only static builders; each call returns a new query object with a new fragment array.
 */
public final class FetchPostSearchFeedDataGraphQL {

  /**
   * The query text has a single slot, <query>. The shared PostSearchResult fragment adds the
   * before, after and first slots, so one query shape serves paging in either direction.
   */
  public static final GraphQlQueryString getSearchPostsQuery() {
    // The list holds the fragments reached through @NewsFeedDefaultsHomeStoryDepth2,
    // @DefaultPageInfoFields and @CommentFragment, plus this class's two fragments. It matches the
    // filtered query's list entry for entry. When PostSearchResult or its decoration starts naming
    // another fragment, both lists need that fragment.
    return new GraphQlQueryString(
        "FetchGraphSearchPosts",
        "Query FetchGraphSearchPosts {graph_search_query(<query>){@PostSearchResult}}",
        "91a7b7796a058f1321492342718b0731",
        "10152396857916729", new GraphQlFragmentString[

        ]{NewsFeedDefaultsGraphQL.homeStoryDepth2Fragment(),
        NewsFeedDefaultsGraphQL.storyFragment(),
        NewsFeedDefaultsGraphQL.storyAttachmentFragment(),
        NewsFeedDefaultsGraphQL.actorFragment(),
        NewsFeedDefaultsGraphQL.feedbackFragment(),
        CommonGraphQL2.pageInfoFieldsFragment(),
        CommonGraphQL.nameFieldsFragment(),
        NewsFeedDefaultsGraphQL.feedbackLikersFragment(),
        CommonGraphQL2.profileFieldsFragment(),
        CommonGraphQL.locationFieldsFragment(),
        NewsFeedDefaultsGraphQL.applicationFragment(),
        NewsFeedDefaultsGraphQL.appStoreApplicationFragment(),
        CommonGraphQL2.timeRangeFieldsFragment(),
        CommonGraphQL2.vectorFieldsFragment(),
        ApiSharedFragmentsGraphQL.sharedStoryFragment(),
        CommonGraphQL2.imageFieldsFragment(),
        NewsFeedDefaultsGraphQL.imageFragment(),
        MinutiaeDefaultsGraphQL.minutiaeTaggableActivityFragment(),
        MinutiaeDefaultsGraphQL.minutiaeTaggableObjectFragment(),
        NewsFeedDefaultsGraphQL.mediaFragment(),
        NewsFeedDefaultsGraphQL.privacyScopeFragment(),
        NewsFeedDefaultsGraphQL.locationFragment(),
        NewsFeedDefaultsGraphQL.placeFragment(),
        CommonGraphQL2.textWithEntitiesFieldsFragment(),
        NewsFeedDefaultsGraphQL.textWithRangesFragment(),
        NewsFeedDefaultsGraphQL.entityFragment(),
        NewsFeedDefaultsGraphQL.profileFragment(),
        NewsFeedDefaultsGraphQL.pageFragment(),
        NewsFeedDefaultsGraphQL.eventFragment(),
        NewsFeedDefaultsGraphQL.groupFragment(),
        NewsFeedDefaultsGraphQL.userFragment(),
        NewsFeedDefaultsGraphQL.commentFragment(),
        NewsFeedDefaultsGraphQL.commentsConnectionFragment(),
        NewsFeedDefaultsGraphQL.commentAuthorFragment(),
        NewsFeedDefaultsGraphQL.explicitPlaceFragment(),
        getPostSearchResultFragment(),
        getPostSearchResultDecorationFragment(),
        NewsFeedDefaultsGraphQL.allSubstoriesFragment(),
        NewsFeedDefaultsGraphQL.substoryFragment(),
        NewsFeedDefaultsGraphQL.storyTopicsFragment(),
        NewsFeedDefaultsGraphQL.translationFragment(),
        NewsFeedDefaultsGraphQL.sponsoredDataFragment(),
        NewsFeedDefaultsGraphQL.negativeFeedbackActionsFragment(),
        NewsFeedDefaultsGraphQL.attachmentTargetFragment(),
        NewsFeedDefaultsGraphQL.attachmentMediaFragment(),
        NewsFeedDefaultsGraphQL.attachmentPropertiesFragment(),
        NewsFeedDefaultsGraphQL.inlineActivitiesFragment(),
        NewsFeedDefaultsGraphQL.saveInfoFragment()
        }
    );
  }

  /**
   * Same as the plain posts query, except that the search is first narrowed by
   * filtered_query.with_filters(<filters>) and the post results are read from that filtered query.
   * It needs the <filters> slot on top of the slots the plain query uses.
   */
  public static final GraphQlQueryString getSearchPostsWithFiltersQuery() {
    // Fragment list identical to the one in getSearchPostsQuery, in the same order.
    return new GraphQlQueryString(
        "FetchGraphSearchPostsWithFilters",
        "Query FetchGraphSearchPostsWithFilters {graph_search_query(<query>){filtered_query.with_filters(<filters>){@PostSearchResult}}}",
        "1b5121d49a3bc6c918004bcc93603475",
        "10152396857956729", new GraphQlFragmentString[

        ]{NewsFeedDefaultsGraphQL.homeStoryDepth2Fragment(),
        NewsFeedDefaultsGraphQL.storyFragment(),
        NewsFeedDefaultsGraphQL.storyAttachmentFragment(),
        NewsFeedDefaultsGraphQL.actorFragment(),
        NewsFeedDefaultsGraphQL.feedbackFragment(),
        CommonGraphQL2.pageInfoFieldsFragment(),
        CommonGraphQL.nameFieldsFragment(),
        NewsFeedDefaultsGraphQL.feedbackLikersFragment(),
        CommonGraphQL2.profileFieldsFragment(),
        CommonGraphQL.locationFieldsFragment(),
        NewsFeedDefaultsGraphQL.applicationFragment(),
        NewsFeedDefaultsGraphQL.appStoreApplicationFragment(),
        CommonGraphQL2.timeRangeFieldsFragment(),
        CommonGraphQL2.vectorFieldsFragment(),
        ApiSharedFragmentsGraphQL.sharedStoryFragment(),
        CommonGraphQL2.imageFieldsFragment(),
        NewsFeedDefaultsGraphQL.imageFragment(),
        MinutiaeDefaultsGraphQL.minutiaeTaggableActivityFragment(),
        MinutiaeDefaultsGraphQL.minutiaeTaggableObjectFragment(),
        NewsFeedDefaultsGraphQL.mediaFragment(),
        NewsFeedDefaultsGraphQL.privacyScopeFragment(),
        NewsFeedDefaultsGraphQL.locationFragment(),
        NewsFeedDefaultsGraphQL.placeFragment(),
        CommonGraphQL2.textWithEntitiesFieldsFragment(),
        NewsFeedDefaultsGraphQL.textWithRangesFragment(),
        NewsFeedDefaultsGraphQL.entityFragment(),
        NewsFeedDefaultsGraphQL.profileFragment(),
        NewsFeedDefaultsGraphQL.pageFragment(),
        NewsFeedDefaultsGraphQL.eventFragment(),
        NewsFeedDefaultsGraphQL.groupFragment(),
        NewsFeedDefaultsGraphQL.userFragment(),
        NewsFeedDefaultsGraphQL.commentFragment(),
        NewsFeedDefaultsGraphQL.commentsConnectionFragment(),
        NewsFeedDefaultsGraphQL.commentAuthorFragment(),
        NewsFeedDefaultsGraphQL.explicitPlaceFragment(),
        getPostSearchResultFragment(),
        getPostSearchResultDecorationFragment(),
        NewsFeedDefaultsGraphQL.allSubstoriesFragment(),
        NewsFeedDefaultsGraphQL.substoryFragment(),
        NewsFeedDefaultsGraphQL.storyTopicsFragment(),
        NewsFeedDefaultsGraphQL.translationFragment(),
        NewsFeedDefaultsGraphQL.sponsoredDataFragment(),
        NewsFeedDefaultsGraphQL.negativeFeedbackActionsFragment(),
        NewsFeedDefaultsGraphQL.attachmentTargetFragment(),
        NewsFeedDefaultsGraphQL.attachmentMediaFragment(),
        NewsFeedDefaultsGraphQL.attachmentPropertiesFragment(),
        NewsFeedDefaultsGraphQL.inlineActivitiesFragment(),
        NewsFeedDefaultsGraphQL.saveInfoFragment()
        }
    );
  }

  /**
   * Pages through results with before, after and first. Each edge gives the node's type name, its
   * home story depth-2 fields, its decoration, a sort_key and a cursor. page_info reports the
   * paging state through the default page info fields.
   */
  private static GraphQlFragmentString getPostSearchResultFragment() {
    return new GraphQlFragmentString(
        "PostSearchResult",
        "QueryFragment PostSearchResult : GraphSearchQuery {results.before(<before_search_post_param>).after(<after_search_post_param>).first(<first_search_post_param>){edges{node{__type__{name},@NewsFeedDefaultsHomeStoryDepth2},result_decoration{@PostSearchResultDecoration},sort_key,cursor},page_info{@DefaultPageInfoFields}}}");
  }

  /**
   * Decoration attached to each result edge: the text of detail sentences under lineage_snippets,
   * the match_words, and comments read through CommentFragment. CommentFragment must therefore be
   * in the fragment list of any query that uses this one.
   */
  private static GraphQlFragmentString getPostSearchResultDecorationFragment() {
    return new GraphQlFragmentString(
        "PostSearchResultDecoration",
        "QueryFragment PostSearchResultDecoration : GraphSearchResultDecoration {lineage_snippets{detail_sentences{text}},match_words,comments{@CommentFragment}}");
  }

}
