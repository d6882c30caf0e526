/*
 * Maps the server's lower-case attachment style names onto constants by upper-casing them, with
 * null for styles the app does not render.
 */
package com.facebook.graphql.enums;

import java.util.Locale;

/**
 * The attachment styles the app renders, as the server names them in an attachment's style_list
 * (lower case).
 */
public enum GraphQLStoryAttachmentStyle {
    LIST, MULTI_SHARE, ALBUM, ALBUM_COLLAGE, PHOTO, VIDEO, VIDEO_AUTOPLAY, COUPON, OPTIMISTIC_MEDIA,
    SHARE_LARGE_IMAGE_GALLERY, SHARE_LARGE_IMAGE, SHARE, FALLBACK,
    /** An attachment without styles. */
    BASE;

    /**
     * Null for a style the app does not render.
     */
    public static GraphQLStoryAttachmentStyle fromString(String style) {
        try {
            // Locale.US makes the upper-casing the same on every device; for example,
            // "multi_share" becomes MULTI_SHARE. An unknown name makes valueOf throw, which is
            // caught below.
            return style == null ? null : valueOf(style.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
