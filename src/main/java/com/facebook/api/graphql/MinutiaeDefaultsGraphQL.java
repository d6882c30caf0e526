package com.facebook.api.graphql;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;

/**
 * Fragments of what a story's author is doing or feeling.
 */
public final class MinutiaeDefaultsGraphQL {
    private MinutiaeDefaultsGraphQL() {
    }

    public static GraphQlFragmentString a() {
        return new GraphQlFragmentString("MinutiaeTaggableActivity", "QueryFragment MinutiaeTaggableActivity : TaggableActivity {id,present_participle,glyph{@DefaultImageFields}}");
    }

    public static GraphQlFragmentString b() {
        return new GraphQlFragmentString("MinutiaeTaggableObject", "QueryFragment MinutiaeTaggableObject : TaggableActivitySuggestion {id,name,icon{@DefaultImageFields}}");
    }

    // The same fragments under the names the post search query gives them.
    public static GraphQlFragmentString minutiaeTaggableActivityFragment() {
        return a();
    }

    public static GraphQlFragmentString minutiaeTaggableObjectFragment() {
        return b();
    }

}
