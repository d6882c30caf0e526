/*
 * Static pass-throughs to android.util.Log at debug, warn and error levels, with overloads that
 * take a tag string or a class and an optional format.
 */
package com.facebook.debug.log;

import android.util.Log;

/**
 * The app's log, over android.util.Log; a class as tag stands for its simple name.
 */
public final class BLog {
    private BLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String format, Object... args) {
        // String.format runs on every call with the default locale, whatever the log level.
        Log.d(tag, String.format(format, args));
    }

    public static void debug(Class<?> tag, String message) {
        // An anonymous class has an empty simple name, which gives an empty tag.
        Log.d(tag.getSimpleName(), message);
    }

    public static void warn(Class<?> tag, String message, Throwable cause) {
        Log.w(tag.getSimpleName(), message, cause);
    }

    public static void e(Class<?> tag, String message) {
        Log.e(tag.getSimpleName(), message);
    }

    public static void e(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }

    public static void e(String tag, String format, Object... args) {
        // A literal % in a message sent through this overload is read as a format specifier.
        Log.e(tag, String.format(format, args));
    }
}
