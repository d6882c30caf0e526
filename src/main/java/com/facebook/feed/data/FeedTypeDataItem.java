/*
 * Base class for feed kinds. It holds a fixed name set by each subclass and builds a FeedType from
 * that name plus an object id; subclasses may override the build.
 */
package com.facebook.feed.data;

import com.facebook.api.feed.FeedType;

/**
 * One kind of feed the app shows: its name, as its fetches name it, and the type of one such
 * feed.
 */
public abstract class FeedTypeDataItem {
    private final String name;

    protected FeedTypeDataItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The feed of this kind about the object with the id (none for the news feed).
     */
    public FeedType getFeedType(String objectId) {
        // Builds a new FeedType on every call; a null object id is passed through as is.
        return new FeedType(name, objectId);
    }
}
