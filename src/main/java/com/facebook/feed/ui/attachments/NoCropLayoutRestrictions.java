/*
 * Bundles the inputs to a media view's size calculation, collapsing the four paddings into
 * horizontal and vertical sums. The fields are package-private and are read by the size helper.
 */
package com.facebook.feed.ui.attachments;

import com.facebook.photos.experiments.NoCropExperiment;

/**
 * What decides the size of a feed media view: the media's size, the view's padding and the width
 * the story leaves it.
 */
public class NoCropLayoutRestrictions {
    /**
     * A null config counts as the no-crop experiment being off.
     */
    final NoCropExperiment.Config config;
    /**
     * The story width and height are preferred over the server width and actual height when
     * positive; zero or less defers to those.
     */
    final int storyImageWidth;
    final int storyImageHeight;
    final int horizontalPadding;
    final int verticalPadding;
    final int contentWidth;
    final int serverImageWidth;
    final int actualMediaHeight;

    public NoCropLayoutRestrictions(NoCropExperiment.Config config, int storyImageWidth, int storyImageHeight,
            int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int contentWidth,
            int serverImageWidth, int actualMediaHeight) {
        this.config = config;
        this.storyImageWidth = storyImageWidth;
        this.storyImageHeight = storyImageHeight;
        this.horizontalPadding = paddingLeft + paddingRight;
        this.verticalPadding = paddingTop + paddingBottom;
        this.contentWidth = contentWidth;
        this.serverImageWidth = serverImageWidth;
        this.actualMediaHeight = actualMediaHeight;
    }
}
