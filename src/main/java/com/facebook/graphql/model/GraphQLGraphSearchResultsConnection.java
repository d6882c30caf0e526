/*
 * Jackson fills one page of result edges together with the page info, whose end cursor and
 * next-page flag let a caller ask for the following page.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One page of search results.
 */
public class GraphQLGraphSearchResultsConnection {
    @JsonProperty("edges")
    public List<GraphQLGraphSearchResultsEdge> edges;

    @JsonProperty("page_info")
    public GraphQLPageInfo pageInfo;

    public GraphQLGraphSearchResultsConnection() {
    }
}
