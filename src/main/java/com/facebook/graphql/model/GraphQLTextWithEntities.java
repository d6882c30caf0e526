/*
 * Jackson fills a text and its entity ranges. Each Range marks length characters starting at
 * offset and names the actor they refer to.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class GraphQLTextWithEntities implements Serializable {
    @JsonProperty("text")
    public String text;
    /** The parts of the text that name an entity, such as mentions. */
    @JsonProperty("ranges")
    public List<Range> ranges;

    /**
     * For example, in the text "Hi Ann" a range with offset 3 and length 3 covers "Ann".
     */
    public static class Range implements Serializable {
        @JsonProperty("offset")
        public int offset;
        @JsonProperty("length")
        public int length;
        @JsonProperty("entity")
        public GraphQLActor entity;
    }
}
