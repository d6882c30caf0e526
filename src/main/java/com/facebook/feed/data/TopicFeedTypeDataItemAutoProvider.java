/*
 * Injector provider that constructs a new TopicFeedTypeDataItem on each get call.
 */
package com.facebook.feed.data;

import com.facebook.inject.AbstractProvider;

public class TopicFeedTypeDataItemAutoProvider extends AbstractProvider<TopicFeedTypeDataItem> {
    @Override
    public Object get() {
        return new TopicFeedTypeDataItem();
    }
}
