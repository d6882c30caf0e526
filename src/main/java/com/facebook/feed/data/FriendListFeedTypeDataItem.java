/*
 * Feed kind fixed to the name friend_list, using the base FeedType built from name and object id.
 */
package com.facebook.feed.data;

/**
 * The feed of the stories of one friend list.
 */
public class FriendListFeedTypeDataItem extends FeedTypeDataItem {
    public FriendListFeedTypeDataItem() {
        super("friend_list");
    }
}
