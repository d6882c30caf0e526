/*
 * Turns a legacy photo id into the numeric photo fbid.
 */
package com.facebook.photos.base.util;

/**
 * Legacy photo ids are "<owner id>_<photo fbid>"; a plain number is an fbid already.
 */
public final class LegacyPhotoIdUtils {
    private LegacyPhotoIdUtils() {
    }

    public static long getPhotoFbid(String legacyPhotoId) {
        // Everything after the first underscore is parsed, so "12_345" gives 345. With no
        // underscore indexOf gives -1, the whole string is parsed, and "345" also gives 345. Text
        // that is not a number throws NumberFormatException.
        return Long.parseLong(legacyPhotoId.substring(legacyPhotoId.indexOf('_') + 1));
    }
}
