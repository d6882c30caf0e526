package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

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
    public Connection likers;
    @JsonProperty("comments")
    public Connection comments;

    public int getLikeCount() {
        return likers == null ? 0 : likers.count;
    }

    public int getCommentCount() {
        return comments == null ? 0 : comments.count;
    }

    public static class Connection implements Serializable {
        @JsonProperty("count")
        public int count;
    }
}
