/*
 * Makes a feed list adapter for a given context and render context.
 */
package com.facebook.feed.ui;

import android.content.Context;

import com.facebook.feed.renderer.StoryRenderContext;

/**
 * Makes the adapter of a feed list.
 */
public interface FeedAdapterFactory {
    FeedAdapter createFeedAdapter(Context context, StoryRenderContext renderContext);
}
