/*
 * Jackson fills a snippet's headline sentence and any further sentences. Each sentence is text
 * with entity ranges, and the class is Serializable along with the decoration that holds it.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A sentence that tells why a search result matched.
 */
public class GraphQLGraphSearchSnippet implements Serializable {
    @JsonProperty("sentence")
    public GraphQLTextWithEntities sentence;

    @JsonProperty("detail_sentences")
    public List<GraphQLTextWithEntities> detailSentences;

    public GraphQLGraphSearchSnippet() {
    }
}
