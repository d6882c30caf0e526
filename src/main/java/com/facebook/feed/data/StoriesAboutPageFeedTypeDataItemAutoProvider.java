/*
 * Injector provider that makes a new StoriesAboutPageFeedTypeDataItem for every get call, so no
 * instance is reused.
 */
package com.facebook.feed.data;

import com.facebook.inject.AbstractProvider;

public class StoriesAboutPageFeedTypeDataItemAutoProvider extends AbstractProvider<StoriesAboutPageFeedTypeDataItem> {
    @Override
    public Object get() {
        return new StoriesAboutPageFeedTypeDataItem();
    }
}
