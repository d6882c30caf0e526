/*
 * Turns layout restrictions into a media view's outer size, adding the padding back to both
 * dimensions.
 */
package com.facebook.feed.ui.attachments;

/**
 * Sizes a feed media view to the story's width: the whole media with the no-crop experiment on,
 * else cut to at most a square.
 */
public final class NoCropExperimentHelper {
    public static class NoCropLayoutParams {
        public final int width;
        public final int height;

        NoCropLayoutParams(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private NoCropExperimentHelper() {
    }

    public static NoCropLayoutParams computeLayoutParams(NoCropLayoutRestrictions restrictions) {
        // The story dimensions win when they are positive; otherwise the server width and the
        // actual media height are used.
        int mediaWidth = restrictions.storyImageWidth > 0 ? restrictions.storyImageWidth : restrictions.serverImageWidth;
        int mediaHeight = restrictions.storyImageHeight > 0 ? restrictions.storyImageHeight : restrictions.actualMediaHeight;
        int width = Math.max(0, restrictions.contentWidth - restrictions.horizontalPadding);
        // Example: content width 500 with padding 10 and 10, and media 800 by 1200, gives width
        // 480 and height 720. With no-crop off, height becomes 480, and the result is 500 by 480
        // plus vertical padding. A media width of zero makes the view square.
        int height = mediaWidth > 0 ? width * mediaHeight / mediaWidth : width;
        boolean noCrop = restrictions.config != null && restrictions.config.noCropEnabled;
        if (!noCrop) {
            height = Math.min(height, width);
        }
        return new NoCropLayoutParams(width + restrictions.horizontalPadding, height + restrictions.verticalPadding);
    }
}
