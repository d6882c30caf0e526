/*
 * Holds no state; getInstance ignores the injector and builds a new helper on every call.
 */
package com.facebook.feed.ui;

import com.facebook.inject.InjectorLike;

/**
 * The menu of a feed story. The permalink is handed one; only the factory is called.
 */
public class NewsFeedStoryMenuHelper {
    public static NewsFeedStoryMenuHelper getInstance(InjectorLike injector) {
        return new NewsFeedStoryMenuHelper();
    }
}
