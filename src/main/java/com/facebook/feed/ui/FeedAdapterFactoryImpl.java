/*
 * Passes the one injected row-types instance to every adapter it makes, so all feed lists classify
 * units the same way. Each call builds a new adapter.
 */
package com.facebook.feed.ui;

import android.content.Context;

import com.facebook.feed.model.FeedBaseRowTypes;
import com.facebook.feed.renderer.StoryRenderContext;

/**
 * Makes feed adapters with the feed's row types.
 */
public class FeedAdapterFactoryImpl implements FeedAdapterFactory {
    private final FeedBaseRowTypes rowTypes;

    public FeedAdapterFactoryImpl(FeedBaseRowTypes rowTypes) {
        this.rowTypes = rowTypes;
    }

    @Override
    public FeedAdapter createFeedAdapter(Context context, StoryRenderContext renderContext) {
        return new FeedAdapter(context, rowTypes, renderContext);
    }
}
