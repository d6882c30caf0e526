/*
 * A graph search query id and a page of its results, bound from JSON by Jackson through the empty
 * constructor.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A graph search query and a page of its results.
 */
public class GraphQLGraphSearchQuery {
    @JsonProperty("id")
    public String id;

    @JsonProperty("results")
    public GraphQLGraphSearchResultsConnection results;

    public GraphQLGraphSearchQuery() {
    }
}
