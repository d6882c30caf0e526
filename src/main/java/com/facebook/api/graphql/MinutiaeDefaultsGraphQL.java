/*
 * Builds the two fragments that NewsFeedDefaultsGraphQL.inlineActivitiesFragment refers to by
 * name: the activity and its object.
 */
package com.facebook.api.graphql;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;

/**
 * Fragments of what a story's author is doing or feeling.
 */
public final class MinutiaeDefaultsGraphQL {
    private MinutiaeDefaultsGraphQL() {
    }

    public static GraphQlFragmentString minutiaeTaggableActivityFragment() {
        // Both fragments spread @DefaultImageFields for the glyph or icon, a fragment that no
        // method here builds.
        return new GraphQlFragmentString("MinutiaeTaggableActivity", "QueryFragment MinutiaeTaggableActivity : TaggableActivity {id,present_participle,glyph{@DefaultImageFields}}");
    }

    public static GraphQlFragmentString minutiaeTaggableObjectFragment() {
        return new GraphQlFragmentString("MinutiaeTaggableObject", "QueryFragment MinutiaeTaggableObject : TaggableActivitySuggestion {id,name,icon{@DefaultImageFields}}");
    }

}
