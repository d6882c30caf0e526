/*
 * Keeps a node's GraphQL type name as read from JSON and maps it onto ObjectType by an exact,
 * case-sensitive match with the constant's name.
 */
package com.facebook.graphql.enums;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The {@code __type__} of a node: its GraphQL type name.
 */
public class GraphQLObjectType implements Serializable {
    /**
     * Each constant must be spelled exactly as the server's type name. A type without a constant
     * here reads as Unknown.
     */
    public enum ObjectType {
        AddFriendActionLink, AddToTimelineAppCollectionActionLink, RemoveFromTimelineAppCollectionActionLink,
        LikePageActionLink, LinkOpenActionLink, ExternalUrl, Video, Photo, Event, User, Page, Story,
        DigitalGoodsFeedUnit, Unknown
    }

    @JsonProperty("name")
    public String name;

    public GraphQLObjectType() {
    }

    public GraphQLObjectType(String name) {
        this.name = name;
    }

    /**
     * A type name the app does not know gives Unknown.
     */
    public ObjectType getType() {
        // A null name matches no constant, so it also gives Unknown.
        for (ObjectType type : ObjectType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return ObjectType.Unknown;
    }
}
