/*
 * Feed type item that passes the name "page" to FeedTypeDataItem and adds nothing else.
 */
package com.facebook.feed.data;

/**
 * The feed of a page's own stories.
 */
public class PageFeedTypeDataItem extends FeedTypeDataItem {
    public PageFeedTypeDataItem() {
        super("page");
    }
}
