/*
 * One edge of a search results page: the matched node, the snippets shown with it, and the cursor
 * that marks its place among the results.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One search result with its decoration.
 */
public class GraphQLGraphSearchResultsEdge {
    @JsonProperty("node")
    public GraphQLNode node;

    @JsonProperty("result_decoration")
    public GraphQLGraphSearchResultDecoration resultDecoration;

    @JsonProperty("cursor")
    public String cursor;

    public GraphQLGraphSearchResultsEdge() {
    }
}
