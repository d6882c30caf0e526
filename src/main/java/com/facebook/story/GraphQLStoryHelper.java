/*
 * Exposes the injected StoryImageSizes through getters. The values are in pixels and stay fixed
 * for the helper's lifetime.
 */
package com.facebook.story;

import javax.inject.Inject;

/**
 * The values of the image-size placeholders of the story queries.
 */
public class GraphQLStoryHelper {
    private final StoryImageSizes sizes;

    @Inject
    public GraphQLStoryHelper(StoryImageSizes sizes) {
        this.sizes = sizes;
    }

    public int getProfileImageSize() {
        return sizes.profileImageSize;
    }

    public int getMediaImageWidth() {
        return sizes.mediaImageWidth;
    }

    public int getLargeImageHeight() {
        return sizes.largeImageHeight;
    }
}
