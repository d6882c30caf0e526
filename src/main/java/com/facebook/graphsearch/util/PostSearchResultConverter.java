/*
 * A stateless converter used through one shared instance. convertPostsWithFilters unwraps the
 * filtered query and hands it to convertPostSearchResult, which walks the result edges once and
 * builds a new FeedHomeStories from them.
 */
package com.facebook.graphsearch.util;

import com.facebook.graphql.model.FeedEdge;
import com.facebook.graphql.model.FeedHomeStories;
import com.facebook.graphsearch.protocol.FetchPostSearchFeedDataGraphQLInterfaces.FetchGraphSearchPostsWithFilters;
import com.facebook.graphsearch.protocol.FetchPostSearchFeedDataGraphQLModels.EdgeModel;
import com.facebook.graphsearch.protocol.FetchPostSearchFeedDataGraphQLModels.PostSearchResultModel;

/**
 * Turns a page of post search results into a feed page: each post a feed story that carries its
 * search decoration, with the page's cursors.
 */
public class PostSearchResultConverter {
    private static final PostSearchResultConverter INSTANCE = new PostSearchResultConverter();

    public static PostSearchResultConverter getInstance() {
        return INSTANCE;
    }

    /**
     * A null model or null results gives an untouched new FeedHomeStories. The page info is the
     * input's own object, assigned rather than copied. Edges without a node are dropped, so two
     * edges of which one has a null node give one feed edge.
     */
    public FeedHomeStories convertPostSearchResult(PostSearchResultModel result) {
        FeedHomeStories stories = new FeedHomeStories();
        if (result == null || result.results == null) {
            return stories;
        }
        stories.pageInfo = result.results.pageInfo;
        if (result.results.edges != null) {
            for (EdgeModel edge : result.results.edges) {
                if (edge.node != null) {
                    // This writes onto the input's node object, so the feed edge holds that same
                    // story with the search decoration already set.
                    edge.node.setSearchResultDecoration(edge.resultDecoration);
                    FeedEdge feedEdge = new FeedEdge();
                    feedEdge.node = edge.node;
                    feedEdge.cursor = edge.cursor;
                    feedEdge.sortKey = edge.sortKey;
                    stories.edges.add(feedEdge);
                }
            }
        }
        return stories;
    }

    public FeedHomeStories convertPostsWithFilters(FetchGraphSearchPostsWithFilters result) {
        return convertPostSearchResult(result == null ? null : result.getFilteredQuery());
    }
}
