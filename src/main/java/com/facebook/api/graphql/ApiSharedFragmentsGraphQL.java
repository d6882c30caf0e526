/*
 * Builds fragments that several queries share, each a GraphQlFragmentString holding the fragment's
 * name and its full text.
 */
package com.facebook.api.graphql;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;

public final class ApiSharedFragmentsGraphQL {
    private ApiSharedFragmentsGraphQL() {
    }

    public static GraphQlFragmentString defaultTextWithEntitiesWithAggregatedRangesFieldsFragment() {
        // Message text with aggregated ranges; StoryMessageFields in NewsFeedDefaultsGraphQL
        // refers to it by this name.
        return new GraphQlFragmentString("DefaultTextWithEntitiesWithAggregatedRangesFields", "QueryFragment DefaultTextWithEntitiesWithAggregatedRangesFields : TextWithEntities {text,aggregated_ranges{count,length,offset,sample_entities{__type__{name},id,name,url.site(mobile)}}}");
    }

    // The shared story fragment under the name the post search query gives it.
    public static GraphQlFragmentString sharedStoryFragment() {
        // Refers by name to StoryHeaderFields and StoryMessageFields, which
        // NewsFeedDefaultsGraphQL builds.
        return new GraphQlFragmentString("SharedStoryFields", "QueryFragment SharedStoryFields : Story {id,@StoryHeaderFields,@StoryMessageFields}");
    }

}
