/*
 * Jackson fills the id and name of a timeline collection. It is Serializable so it can travel
 * inside the action links of stored stories.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A collection on the viewer's timeline (places visited, books read, ...).
 */
public class GraphQLTimelineAppCollection implements Serializable {
    @JsonProperty("id")
    public String id;
    @JsonProperty("name")
    public String name;
}
