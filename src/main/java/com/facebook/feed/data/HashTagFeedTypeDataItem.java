/*
 * Feed kind fixed to the name hashtag, using the base FeedType construction.
 */
package com.facebook.feed.data;

/**
 * The feed of the stories of one hashtag.
 */
public class HashTagFeedTypeDataItem extends FeedTypeDataItem {
    public HashTagFeedTypeDataItem() {
        super("hashtag");
    }
}
