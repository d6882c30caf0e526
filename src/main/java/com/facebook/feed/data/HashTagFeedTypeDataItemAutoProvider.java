/*
 * Provider that returns a new HashTagFeedTypeDataItem on every get, with no shared instance.
 */
package com.facebook.feed.data;

import com.facebook.inject.AbstractProvider;

public class HashTagFeedTypeDataItemAutoProvider extends AbstractProvider<HashTagFeedTypeDataItem> {
    @Override
    public Object get() {
        return new HashTagFeedTypeDataItem();
    }
}
