/*
 * Jackson models for post search replies. A result holds a results connection made of edges and
 * page info, and each edge is a story node with its search decoration, sort key and cursor.
 * PostsWithFiltersModel wraps one such result under filtered_query. The two static getters hand
 * out the model classes to code that chooses which class to read a reply into.
 */
package com.facebook.graphsearch.protocol;

import com.facebook.graphql.model.FeedHomeStories;
import com.facebook.graphql.model.GraphQLGraphSearchResultDecoration;
import com.facebook.graphql.model.GraphQLStory;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The models the post search replies are read into: a page of posts, each with its decoration.
 */
public final class FetchPostSearchFeedDataGraphQLModels {
    private FetchPostSearchFeedDataGraphQLModels() {
    }

    public static Class<PostSearchResultModel> getPostSearchResultType() {
        return PostSearchResultModel.class;
    }

    public static Class<PostsWithFiltersModel> getPostsWithFiltersType() {
        return PostsWithFiltersModel.class;
    }

    /**
     * The same model serves both the plain post result and, through PostsWithFiltersModel, the
     * filtered one.
     */
    public static class PostSearchResultModel {
        @JsonProperty("results")
        public ResultsModel results;
    }

    public static class ResultsModel {
        @JsonProperty("edges")
        public List<EdgeModel> edges;

        @JsonProperty("page_info")
        public FeedHomeStories.GraphQLPageInfo pageInfo;
    }

    public static class EdgeModel {
        @JsonProperty("node")
        public GraphQLStory node;

        @JsonProperty("result_decoration")
        public GraphQLGraphSearchResultDecoration resultDecoration;

        @JsonProperty("sort_key")
        public String sortKey;

        /**
         * Each edge's own cursor, apart from the connection-wide end cursor in page_info.
         */
        @JsonProperty("cursor")
        public String cursor;
    }

    public static class PostsWithFiltersModel implements FetchPostSearchFeedDataGraphQLInterfaces.FetchGraphSearchPostsWithFilters {
        @JsonProperty("filtered_query")
        PostSearchResultModel filteredQuery;

        @Override
        public PostSearchResultModel getFilteredQuery() {
            return filteredQuery;
        }
    }
}
