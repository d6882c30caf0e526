/*
 * One page of a feed as bound from JSON. The edges are kept in server order, and the page info
 * gives the start and end cursors and whether more pages follow.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a feed: its edges in order and where the next page starts.
 */
public class FeedHomeStories implements Serializable {
    /**
     * Starts as an empty list, so a response without an "edges" key gives no edges instead of
     * null.
     */
    @JsonProperty("edges")
    public List<FeedEdge> edges = new ArrayList<FeedEdge>();
    @JsonProperty("page_info")
    public GraphQLPageInfo pageInfo;

    public List<FeedEdge> getFeedEdges() {
        return edges;
    }

    public GraphQLPageInfo getPageInfo() {
        return pageInfo;
    }

    public static class GraphQLPageInfo implements Serializable {
        @JsonProperty("start_cursor")
        public String startCursor;
        @JsonProperty("end_cursor")
        public String endCursor;
        /**
         * False when the key is absent.
         */
        @JsonProperty("has_next_page")
        public boolean hasNextPage;
    }
}
