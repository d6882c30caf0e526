/*
 * Injector provider that returns a fresh PageFeedTypeDataItem on every get call and never a shared
 * one.
 */
package com.facebook.feed.data;

import com.facebook.inject.AbstractProvider;

public class PageFeedTypeDataItemAutoProvider extends AbstractProvider<PageFeedTypeDataItem> {
    @Override
    public Object get() {
        return new PageFeedTypeDataItem();
    }
}
