/*
 * Declares the formatting styles a time formatter accepts; the enum holds only one.
 */
package com.facebook.common.timeformat;

/**
 * Formats times for showing.
 */
public interface TimeFormatUtil {
    enum TimeFormatStyle {
        /** Relative to now, as in a feed: "Just now", "5 min. ago", "2 days ago". */
        STREAM_RELATIVE_STYLE
    }
}
