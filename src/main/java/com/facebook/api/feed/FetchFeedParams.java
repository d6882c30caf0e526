/*
 * Describes one request for a feed page and cannot be changed after construction. FetchFeedResult
 * serializes it whole, so a result carries the request it answers.
 */
package com.facebook.api.feed;

import java.io.Serializable;

/**
 * One page of a feed to fetch: the first stories, or those before or after a cursor.
 */
public class FetchFeedParams implements Serializable {
    private final FeedType feedType;
    /**
     * How many stories to ask for; the value is not checked here.
     */
    private final int first;
    /**
     * Either cursor may be null, and the constructor checks neither.
     */
    private final String beforeCursor;
    private final String afterCursor;

    public FetchFeedParams(FeedType feedType, int first, String beforeCursor, String afterCursor) {
        this.feedType = feedType;
        this.first = first;
        this.beforeCursor = beforeCursor;
        this.afterCursor = afterCursor;
    }

    public FeedType getFeedType() {
        return feedType;
    }

    public int getFirst() {
        return first;
    }

    public String getBeforeCursor() {
        return beforeCursor;
    }

    public String getAfterCursor() {
        return afterCursor;
    }
}
