package com.facebook.feed.prefs;

/**
 * Switches of how the feed renders, for debugging.
 */
public class FeedRendererOptions {
    /** Rebinds views even when their unit did not change. */
    public static boolean forceRebind;
}
