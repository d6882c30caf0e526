/*
 * One class covers every kind of result node. Jackson sets the fields the reply has and leaves the
 * rest null, so readers must check each field for null before use.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Any node a search result can be: a person, page, group, app, place or photo.
 */
public class GraphQLNode {
    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("url")
    public String url;

    @JsonProperty("message")
    public GraphQLTextWithEntities message;

    @JsonProperty("profile_picture")
    public GraphQLImage profilePicture;

    @JsonProperty("image")
    public GraphQLImage image;

    @JsonProperty("overall_star_rating")
    public GraphQLRating overallStarRating;

    public GraphQLNode() {
    }
}
