/*
 * Likes and comments of a story or object as counted connections, plus the viewer's flags. The
 * count getters give 0 when a connection is missing.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Likes and comments of a story or object, and what the viewer may do with them.
 */
public class GraphQLFeedback implements Serializable {
    @JsonProperty("id")
    public String id;
    @JsonProperty("legacy_api_post_id")
    public String legacyApiPostId;
    @JsonProperty("does_viewer_like")
    public boolean doesViewerLike;
    @JsonProperty("can_viewer_like")
    public boolean canViewerLike;
    @JsonProperty("can_viewer_comment")
    public boolean canViewerComment;
    @JsonProperty("likers")
    public Connection<GraphQLActor> likers;
    @JsonProperty("comments")
    public Connection<GraphQLComment> comments;
    /** Who the viewer comments as here. */
    @JsonProperty("viewer_actor")
    public GraphQLActor viewerActor;

    public int getLikeCount() {
        // A missing likers connection counts as 0 likes.
        return likers == null ? 0 : likers.count;
    }

    public int getCommentCount() {
        return comments == null ? 0 : comments.count;
    }

    /**
     * The count and the list of nodes are read separately from JSON, so the count is not derived
     * from the list's size.
     */
    public static class Connection<T> implements Serializable {
        @JsonProperty("count")
        public int count;
        @JsonProperty("nodes")
        public List<T> nodes;

        /**
         * Returns the nodes whatever T is, so on the comments connection it gives the comments.
         */
        public List<T> getLikers() {
            return nodes;
        }
    }
}
