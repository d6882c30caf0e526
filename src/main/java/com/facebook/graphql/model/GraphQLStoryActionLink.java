/*
 * Jackson fills an action's type, title and URL, and the collection or page it acts on. Callers
 * pick links by their type, as GraphQLStoryAttachment.getFirstActionLinkOfType does.
 */
package com.facebook.graphql.model;

import com.facebook.graphql.enums.GraphQLObjectType;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An action an attachment offers: open a link, add a friend, like a page, add to a collection.
 */
public class GraphQLStoryActionLink implements Serializable {
    @JsonProperty("__type__")
    public GraphQLObjectType objectType;
    @JsonProperty("title")
    public String title;
    @JsonProperty("url")
    public String url;
    @JsonProperty("collection")
    public GraphQLTimelineAppCollection collection;
    @JsonProperty("page")
    public GraphQLActor page;
}
