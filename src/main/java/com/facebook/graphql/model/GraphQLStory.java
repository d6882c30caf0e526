package com.facebook.graphql.model;

/**
 * A feed story.
 */
public class GraphQLStory {
    /**
     * Where a page's story stands in being boosted.
     */
    public enum PageStoryPromotionStatus {
        INACTIVE,
        PENDING,
        ACTIVE,
        PAUSED,
        FINISHED,
        REJECTED
    }
}
