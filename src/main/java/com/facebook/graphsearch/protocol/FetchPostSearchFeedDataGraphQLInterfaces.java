/*
 * Declares the read-only view of the post search with filters reply; it exposes the filtered query
 * as the Jackson result model itself.
 */
package com.facebook.graphsearch.protocol;

/**
 * What the post search with filters gives: the posts of the filtered query.
 */
public final class FetchPostSearchFeedDataGraphQLInterfaces {
    private FetchPostSearchFeedDataGraphQLInterfaces() {
    }

    public interface FetchGraphSearchPostsWithFilters {
        FetchPostSearchFeedDataGraphQLModels.PostSearchResultModel getFilteredQuery();
    }
}
