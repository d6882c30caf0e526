/*
 * A person or page acting in a story, bound from JSON. It can be turned into a GraphQLCatchallNode
 * that carries a link to the actor's profile.
 */
package com.facebook.graphql.model;

import com.facebook.graphql.enums.GraphQLObjectType;
import com.facebook.graphql.util.GraphQLLinkExtractor;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A person or page that acts in a story.
 */
public class GraphQLActor implements Serializable {
    @JsonProperty("id")
    public String id;
    @JsonProperty("name")
    public String name;
    @JsonProperty("__type__")
    public GraphQLObjectType objectType;
    @JsonProperty("profile_picture")
    public GraphQLImage profilePicture;

    /** The actor as a node that links to its profile. */
    public GraphQLCatchallNode getCatchallNodeCopy() {
        GraphQLCatchallNode node = new GraphQLCatchallNode();
        node.id = id;
        node.name = name;
        node.profilePicture = profilePicture;
        // The link comes from GraphQLLinkExtractor given the type and id. The other fields are
        // copied by reference, so the node and the actor share the same profile picture object.
        node.url = GraphQLLinkExtractor.getInstance().getLinkUrl(objectType, id);
        return node;
    }
}
