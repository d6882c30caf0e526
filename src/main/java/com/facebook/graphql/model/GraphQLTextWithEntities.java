package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A text with the entities it names.
 */
public class GraphQLTextWithEntities {
    @JsonProperty("text")
    public String text;

    public GraphQLTextWithEntities() {
    }
}
