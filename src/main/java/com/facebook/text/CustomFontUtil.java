/*
 * Hands out one shared instance that gives bold styling for titles: a new bold StyleSpan on each
 * call, so each text gets its own span, and the default bold typeface.
 */
package com.facebook.text;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/**
 * The typefaces and spans of the feed's text.
 */
public class CustomFontUtil {
    private static final CustomFontUtil INSTANCE = new CustomFontUtil();

    public static CustomFontUtil getInstance() {
        return INSTANCE;
    }

    public Object getTitleSpan() {
        return new StyleSpan(Typeface.BOLD);
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}
