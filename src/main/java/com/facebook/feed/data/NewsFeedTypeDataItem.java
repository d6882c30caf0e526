/*
 * Feed kind named news_feed whose FeedType is always the shared FeedType.NEWS_FEED constant.
 */
package com.facebook.feed.data;

import com.facebook.api.feed.FeedType;

/**
 * The viewer's news feed.
 */
public class NewsFeedTypeDataItem extends FeedTypeDataItem {
    public NewsFeedTypeDataItem() {
        super("news_feed");
    }

    @Override
    public FeedType getFeedType(String objectId) {
        // objectId is not read, so any id gives the same feed.
        return FeedType.NEWS_FEED;
    }
}
