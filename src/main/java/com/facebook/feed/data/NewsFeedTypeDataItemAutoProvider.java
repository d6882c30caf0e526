/*
 * Injector provider that builds a new NewsFeedTypeDataItem every time get is called.
 */
package com.facebook.feed.data;

import com.facebook.inject.AbstractProvider;

public class NewsFeedTypeDataItemAutoProvider extends AbstractProvider<NewsFeedTypeDataItem> {
    @Override
    public Object get() {
        return new NewsFeedTypeDataItem();
    }
}
