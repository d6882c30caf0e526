/*
 * Injection provider that hands out a new, empty view pool on every get call.
 */
package com.facebook.feed.renderer.recycle;

import com.facebook.inject.AbstractProvider;

public class FeedRecyclableViewPoolManagerAutoProvider extends AbstractProvider<FeedRecyclableViewPoolManager> {
    @Override
    public Object get() {
        return new FeedRecyclableViewPoolManager();
    }
}
