/*
 * Maps a list of display styles to an icon resource by checking the styles in a fixed order
 * (USERS, then PHOTOS, then STORIES) and falling back to the search icon when none is present,
 * including for an empty list. Both methods keep the same order and differ only in the icon set.
 */
package com.facebook.graphsearch.suggestions;

import com.facebook.R;
import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.facebook.inject.InjectorLike;
import com.google.common.collect.ImmutableList;

/**
 * Picks the icon of a query suggestion from how its results are shown: people, photos, posts, or
 * anything else. A suggestion shown while a query is typed gets the lighter icon of its kind.
 */
public class GraphSearchResultsDisplayStyleListToIconMapper {
    /**
     * Holds no state, so each call simply returns a new instance.
     */
    public static GraphSearchResultsDisplayStyleListToIconMapper getInstance(InjectorLike injector) {
        return new GraphSearchResultsDisplayStyleListToIconMapper();
    }

    public int getIcon(ImmutableList<GraphQLGraphSearchResultsDisplayStyle> styles) {
        // The first match wins, so [PHOTOS, USERS] gets the people icon.
        if (styles.contains(GraphQLGraphSearchResultsDisplayStyle.USERS)) {
            return R.drawable.graph_search_people_icon;
        } else if (styles.contains(GraphQLGraphSearchResultsDisplayStyle.PHOTOS)) {
            return R.drawable.graph_search_photos_icon;
        } else if (styles.contains(GraphQLGraphSearchResultsDisplayStyle.STORIES)) {
            return R.drawable.graph_search_posts_icon;
        }
        return R.drawable.graph_search_search_icon;
    }

    /**
     * Gives the query-typing icons, using the same order as getIcon.
     */
    public int getIconForQuery(ImmutableList<GraphQLGraphSearchResultsDisplayStyle> styles) {
        if (styles.contains(GraphQLGraphSearchResultsDisplayStyle.USERS)) {
            return R.drawable.graph_search_people_query_icon;
        } else if (styles.contains(GraphQLGraphSearchResultsDisplayStyle.PHOTOS)) {
            return R.drawable.graph_search_photos_query_icon;
        } else if (styles.contains(GraphQLGraphSearchResultsDisplayStyle.STORIES)) {
            return R.drawable.graph_search_posts_query_icon;
        }
        return R.drawable.graph_search_search_query_icon;
    }
}
