/*
 * Each constant carries the analytics module name its views log under; for example, PERMALINK logs
 * as "native_permalink".
 */
package com.facebook.feed.renderer;

/**
 * Where a story is shown, which its views log clicks under.
 */
public enum StoryRenderContext {
    NEWSFEED("native_newsfeed"),
    PERMALINK("native_permalink");

    public final String analyticsModule;

    StoryRenderContext(String analyticsModule) {
        this.analyticsModule = analyticsModule;
    }
}
