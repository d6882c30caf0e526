/*
 * The layout mode passed to feed views: either a full story or one page of a substory gallery.
 */
package com.facebook.feed.renderer;

/**
 * How a unit's views are laid out: as a whole story or as a page of a substory gallery.
 */
public enum FeedUnitViewStyle {
    STORY,
    SUBSTORY
}
