/*
 * Wraps String.format with a fixed locale.
 */
package com.facebook.common.util;

import java.util.Locale;

/**
 * Formats machine-read text (URIs, keys) the same way whatever the user's locale.
 */
public final class StringLocaleUtil {
    private StringLocaleUtil() {
    }

    public static String format(String format, Object... args) {
        // Locale.US keeps ASCII digits and a dot decimal point, so %.1f of 1.5 stays "1.5" where
        // some locales give "1,5".
        return String.format(Locale.US, format, args);
    }
}
