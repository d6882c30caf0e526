/*
 * Injection provider that builds a new FriendListFeedTypeDataItem on every get, with no shared
 * instance.
 */
package com.facebook.feed.data;

import com.facebook.inject.AbstractProvider;

public class FriendListFeedTypeDataItemAutoProvider extends AbstractProvider<FriendListFeedTypeDataItem> {
    @Override
    public Object get() {
        return new FriendListFeedTypeDataItem();
    }
}
