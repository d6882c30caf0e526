/*
 * Turns a media item into image fetch params whose target size depends on the image type and keeps
 * the image's aspect ratio.
 */
package com.facebook.feed.ui.imageloader;

import android.net.Uri;

import com.facebook.graphql.model.GraphQLMedia;
import com.facebook.story.StoryImageSizes;
import com.facebook.ui.images.fetch.FetchImageParams;

import javax.inject.Inject;

/**
 * What size each kind of feed image is fetched at.
 */
public class FeedImageLoader {
    public enum FeedImageType {
        ShareLargeImage, Share, AddFriend, Video, Photo, Album
    }

    private final StoryImageSizes sizes;

    @Inject
    public FeedImageLoader(StoryImageSizes sizes) {
        this.sizes = sizes;
    }

    /**
     * Null when the media has no image.
     */
    public FetchImageParams getImageParams(GraphQLMedia media, FeedImageType type) {
        if (media == null || media.image == null || media.image.uriString == null) {
            return null;
        }
        int width;
        switch (type) {
            case AddFriend:
            case Share:
                // Share and AddFriend images are fetched at twice the profile image size; every
                // other type uses the media width.
                width = 2 * sizes.profileImageSize;
                break;
            default:
                width = sizes.mediaImageWidth;
        }
        // Keeps the aspect ratio in integer math: width 400 with a 1200 by 900 image gives
        // 400*900/1200 = 300. A zero or negative source width gives a square.
        int height = media.image.width > 0 ? width * media.image.height / media.image.width : width;
        return FetchImageParams.newBuilder(Uri.parse(media.image.uriString)).setTargetSize(width, height).build();
    }
}
