/*
 * Divides by 1000 until the number is under 1000 or has the largest suffix, then formats it with
 * at most one decimal.
 */
package com.facebook.common.numbers;

import java.text.NumberFormat;

/**
 * Short forms of large numbers: 1234 as 1.2K, 5600000 as 5.6M, in the given format.
 */
public class NumberTruncationUtil {
    private static final String[] SUFFIXES = {"", "K", "M", "B"};

    public String formatTruncated(double number, NumberFormat numberFormat) {
        int magnitude = 0;
        // Stops at B, so 2500000000000 becomes 2500 with suffix B; abs treats negatives the same
        // way.
        while (Math.abs(number) >= 1000 && magnitude < SUFFIXES.length - 1) {
            number /= 1000;
            magnitude++;
        }
        if (magnitude == 0) {
            return numberFormat.format(number);
        }
        // A clone, so the caller's format keeps its own fraction settings.
        NumberFormat shortFormat = (NumberFormat) numberFormat.clone();
        shortFormat.setMinimumFractionDigits(0);
        shortFormat.setMaximumFractionDigits(1);
        return shortFormat.format(number) + SUFFIXES[magnitude];
    }
}
