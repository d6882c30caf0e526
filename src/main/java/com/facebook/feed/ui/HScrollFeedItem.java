/*
 * Declares the kinds of page a horizontally scrolling unit can hold, each tied to the layout it
 * inflates, and the positions a page can take among its siblings.
 */
package com.facebook.feed.ui;

import com.facebook.R;

/**
 * A page of a horizontally scrolling unit.
 */
public interface HScrollFeedItem {
    /** The kinds of page, each with its layout; pages of a kind are recycled for one another. */
    enum ViewType {
        MULTI_SHARE_ITEM(R.layout.feed_multi_share_item);

        public final int layoutResId;

        ViewType(int layoutResId) {
            this.layoutResId = layoutResId;
        }
    }

    /** Where a page lies among the pages. */
    enum PositionType {
        ONLY, FIRST, MIDDLE, LAST
    }
}
