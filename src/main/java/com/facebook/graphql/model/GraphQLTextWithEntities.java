package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class GraphQLTextWithEntities implements Serializable {
    @JsonProperty("text")
    public String text;
}
