/*
 * Jackson fills value and scale; for example, a value of 4.5 with scale 5 is four and a half of
 * five stars.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A star rating: value out of scale.
 */
public class GraphQLRating {
    @JsonProperty("value")
    public double value;

    @JsonProperty("scale")
    public int scale;

    public GraphQLRating() {
    }
}
