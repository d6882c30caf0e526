package com.facebook.feed.util.event;

import com.facebook.content.event.FbEvent;

/**
 * The events of likes and comments on feed stories.
 */
public final class UfiEvents {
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
        public final String legacyApiPostId;
        public final boolean doesViewerLike;
        public final boolean isOptimistic;

        public LikeUpdatedUIEvent(String legacyApiPostId, boolean doesViewerLike, boolean isOptimistic) {
            this.legacyApiPostId = legacyApiPostId;
            this.doesViewerLike = doesViewerLike;
            this.isOptimistic = isOptimistic;
        }
    }
}
