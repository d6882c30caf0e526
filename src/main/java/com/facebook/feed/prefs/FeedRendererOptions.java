package com.facebook.feed.prefs;

import com.facebook.graphql.enums.GraphQLStoryAttachmentStyle;

import java.util.EnumSet;
import java.util.Set;

/**
 * Switches of how the feed renders, for debugging.
 */
public class FeedRendererOptions {
    /** Rebinds views even when their unit did not change. */
    public static boolean forceRebind;
    /** The attachment styles shown below a comment. */
    public final Set<GraphQLStoryAttachmentStyle> commentAttachmentStyles = EnumSet.of(GraphQLStoryAttachmentStyle.SHARE, GraphQLStoryAttachmentStyle.PHOTO);
}
