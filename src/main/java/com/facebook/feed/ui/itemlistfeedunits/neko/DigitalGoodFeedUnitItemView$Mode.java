/*
 * Declaration order gives SINGLE ordinal 0 and SCROLLING ordinal 1.
 */
package com.facebook.feed.ui.itemlistfeedunits.neko;

/**
 * How a digital-good item is styled: alone in its unit, or as a page among others.
 */
public enum DigitalGoodFeedUnitItemView$Mode {
    SINGLE,
    SCROLLING
}
