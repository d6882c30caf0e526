/*
 * Groups the like and comment event types as static nested classes. Each one's public final fields
 * are set once by its constructor, and subscribers read those fields directly, since there are no
 * getters.
 */
package com.facebook.feed.util.event;

import android.graphics.Point;
import android.view.View;

import com.facebook.content.event.FbEvent;
import com.facebook.graphql.model.GraphQLComment;

/**
 * The events of likes and comments on feed stories.
 */
public final class UfiEvents {
    /**
     * The constructor is private, so the class is never instantiated and serves only as a
     * namespace for the nested events.
     */
    private UfiEvents() {
    }

    /**
     * The viewer liked or unliked a story; the cache ids say which copy is current.
     */
    public static class LikeClickedEvent implements FbEvent {
        public final String cacheId;
        public final String legacyApiPostId;
        public final String previousCacheId;
        public final boolean doesViewerLike;
        public final boolean isOptimistic;

        /**
         * Stores all five values as given, with no null check and no consistency check between
         * cacheId and previousCacheId.
         */
        public LikeClickedEvent(String cacheId, String legacyApiPostId, String previousCacheId, boolean doesViewerLike,
                boolean isOptimistic) {
            this.cacheId = cacheId;
            this.legacyApiPostId = legacyApiPostId;
            this.previousCacheId = previousCacheId;
            this.doesViewerLike = doesViewerLike;
            this.isOptimistic = isOptimistic;
        }
    }

    /**
     * The like shown for a post changed, so views of it show the new state.
     */
    public static class LikeUpdatedUIEvent implements FbEvent {
        /**
         * Unlike LikeClickedEvent, this carries no cache ids, so legacyApiPostId is the only key
         * it offers for finding the post.
         */
        public final String legacyApiPostId;
        public final boolean doesViewerLike;
        public final boolean isOptimistic;

        public LikeUpdatedUIEvent(String legacyApiPostId, boolean doesViewerLike, boolean isOptimistic) {
            this.legacyApiPostId = legacyApiPostId;
            this.doesViewerLike = doesViewerLike;
            this.isOptimistic = isOptimistic;
        }
    }

    /** A comment's Like was tapped. */
    public static class CommentLikeClickedEvent implements FbEvent {
        public final String storyId;
        public final GraphQLComment comment;

        public CommentLikeClickedEvent(String storyId, GraphQLComment comment) {
            this.storyId = storyId;
            this.comment = comment;
        }
    }

    /** A comment the viewer may delete or edit was tapped, in the given row. */
    public static class CommentDeleteClickedEvent implements FbEvent {
        public final GraphQLComment comment;
        /**
         * Holds a direct reference to the row's View, which keeps that view reachable for as long
         * as the event is held.
         */
        public final View view;

        public CommentDeleteClickedEvent(GraphQLComment comment, View view) {
            this.comment = comment;
            this.view = view;
        }
    }

    /** A comment's "edited" was tapped at the given point of the window. */
    public static class CommentEditHistoryEvent implements FbEvent {
        public final GraphQLComment comment;
        /**
         * android.graphics.Point is mutable, so the field is final but anyone holding the event
         * can still change its x and y.
         */
        public final Point point;

        public CommentEditHistoryEvent(GraphQLComment comment, Point point) {
            this.comment = comment;
            this.point = point;
        }
    }

    /** A comment whose post failed is to be sent again. */
    public static class CommentRetryEvent implements FbEvent {
        /**
         * Both this event and OptimisticCommentDeleteEvent name the failed post by a requestId
         * string. This one also carries the encoded text to send again.
         */
        public final String requestId;
        public final String encodedComment;

        public CommentRetryEvent(String requestId, String encodedComment) {
            this.requestId = requestId;
            this.encodedComment = encodedComment;
        }
    }

    /** A comment whose post failed is to be dropped. */
    public static class OptimisticCommentDeleteEvent implements FbEvent {
        public final String requestId;

        public OptimisticCommentDeleteEvent(String requestId) {
            this.requestId = requestId;
        }
    }

    /** The reply field is to take the focus. */
    public static class CommentFocusEvent implements FbEvent {
    }
}
