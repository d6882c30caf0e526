/*
 * Turns a timestamp into short relative text. Within one minute of now, either side, it gives a
 * fixed just-now string; otherwise it gives Android's abbreviated relative span.
 */
package com.facebook.common.timeformat;

import android.content.Context;
import android.text.format.DateUtils;

import com.facebook.R;

/**
 * Formats times in the styles of TimeFormatUtil.
 */
public class DefaultTimeFormatUtil implements TimeFormatUtil {
    /** The time, in milliseconds since the epoch, in the style. */
    public static CharSequence formatTime(Context context, TimeFormatStyle style, long timeMs) {
        long now = System.currentTimeMillis();
        // abs covers future times too, so 30 s ahead and 30 s behind both give just now.
        if (Math.abs(now - timeMs) < DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.time_just_now);
        }
        // Minimum resolution is one minute, so 90 s ago reads as one minute ago; the style
        // argument is not read.
        return DateUtils.getRelativeTimeSpanString(timeMs, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
    }
}
