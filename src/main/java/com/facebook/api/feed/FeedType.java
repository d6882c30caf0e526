/*
 * Names a kind of feed together with an untyped parameter object. Instances are serialized inside
 * fetch params, so valueParams must be serializable too, or writing fails.
 */
package com.facebook.api.feed;

import java.io.Serializable;

/**
 * Which feed to fetch (the news feed, a search's posts, ...), with the values that feed's query
 * needs.
 */
public class FeedType implements Serializable {
    /**
     * A shared constant with no params. No equals is defined, so a copy read back from a parcel is
     * a separate object; compare such copies by getName.
     */
    public static final FeedType NEWS_FEED = new FeedType("news_feed", null);

    private final String name;
    private final Object valueParams;

    public FeedType(String name, Object valueParams) {
        this.name = name;
        this.valueParams = valueParams;
    }

    public String getName() {
        return name;
    }

    public Object getValueParams() {
        return valueParams;
    }
}
