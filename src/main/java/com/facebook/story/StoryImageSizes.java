/*
 * Computes every size once, from the display metrics at construction.
 */
package com.facebook.story;

import android.content.Context;
import android.util.DisplayMetrics;

import javax.inject.Inject;

/**
 * The pixel sizes a story's images are fetched at on this screen.
 */
public class StoryImageSizes {
    public final int profileImageSize;
    public final int mediaImageWidth;
    public final int largeImageHeight;

    @Inject
    public StoryImageSizes(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 40 dp in pixels; at density 2.0 this is 80.
        profileImageSize = Math.round(40 * metrics.density);
        // Takes the shorter screen side, so the value is the same in either orientation.
        mediaImageWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        // A width of 1080 gives round(559.06) = 559.
        largeImageHeight = Math.round(mediaImageWidth / 1.9318181f);
    }
}
