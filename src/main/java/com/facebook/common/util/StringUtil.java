/*
 * Static helpers for formatting, emptiness checks and comparison of strings.
 */
package com.facebook.common.util;

public final class StringUtil {
    private StringUtil() {
    }

    /**
     * String.format with the default locale.
     */
    public static String format(String format, Object... args) {
        // Output follows the user's locale, unlike StringLocaleUtil.format.
        return String.format(format, args);
    }

    public static boolean isEmpty(CharSequence text) {
        // Null counts as empty; whitespace such as " " does not.
        return text == null || text.length() == 0;
    }

    /**
     * Null-safe equality: two nulls match.
     */
    public static boolean matches(String a, String b) {
        // A null with a non-null, in either order, gives false.
        return a == null ? b == null : a.equals(b);
    }
}
