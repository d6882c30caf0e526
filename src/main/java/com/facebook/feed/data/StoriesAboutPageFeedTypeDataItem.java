/*
 * Feed type item for stories that mention a page; it passes "stories_about_page" to
 * FeedTypeDataItem.
 */
package com.facebook.feed.data;

/**
 * The feed of stories that mention a page.
 */
public class StoriesAboutPageFeedTypeDataItem extends FeedTypeDataItem {
    public StoriesAboutPageFeedTypeDataItem() {
        super("stories_about_page");
    }
}
