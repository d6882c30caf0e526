/*
 * Feed type item for one topic's stories; it passes the name "topic" to FeedTypeDataItem.
 */
package com.facebook.feed.data;

/**
 * The feed of the stories of one topic.
 */
public class TopicFeedTypeDataItem extends FeedTypeDataItem {
    public TopicFeedTypeDataItem() {
        super("topic");
    }
}
