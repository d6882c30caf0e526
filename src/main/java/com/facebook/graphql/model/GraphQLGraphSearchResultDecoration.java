/*
 * Jackson fills the three snippet fields of a search result from the reply. The class is
 * Serializable, so it can travel with a GraphQLStory that holds it as its search decoration.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The snippets shown with a search result.
 */
public class GraphQLGraphSearchResultDecoration implements Serializable {
    @JsonProperty("summary_snippet")
    public GraphQLGraphSearchSnippet summarySnippet;

    @JsonProperty("social_snippet")
    public GraphQLGraphSearchSnippet socialSnippet;

    /**
     * Kept in reply order, and null when the reply has no such field.
     */
    @JsonProperty("lineage_snippets")
    public List<GraphQLGraphSearchSnippet> lineageSnippets;

    public GraphQLGraphSearchResultDecoration() {
    }
}
