package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.R;
import com.facebook.feed.ui.imageloader.FeedImageLoader;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.widget.images.UrlImage;

/**
 * A collage of an album's first photos side by side; a tap opens the album.
 */
public class StoryAttachmentPhotoGridView extends StoryAttachmentView {
    private static final int MAX_PHOTOS = 4;

    private final LinearLayout grid;
    private final FeedImageLoader imageLoader;

    public StoryAttachmentPhotoGridView(Context context) {
        super(context, null);
        setContentView(R.layout.feed_story_attachment_style_photo_grid);
        grid = (LinearLayout) getView(R.id.story_attachment_photo_grid);
        imageLoader = getInjector().getInstance(FeedImageLoader.class);
    }

    @Override
    protected void bindAttachment(GraphQLStoryAttachment attachment) {
        grid.removeAllViews();
        if (attachment.subattachments != null) {
            for (GraphQLStoryAttachment photo : attachment.subattachments) {
                if (grid.getChildCount() < MAX_PHOTOS && photo.hasMediaImage()) {
                    UrlImage image = new UrlImage(getContext());
                    image.setImageParams(imageLoader.getImageParams(photo.media, FeedImageLoader.FeedImageType.Album));
                    grid.addView(image, new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(
                            R.dimen.feed_photo_grid_height), 1));
                }
            }
        }
        if (attachment.url != null) {
            setLinkUrl(attachment.url);
        } else {
            clearLinkUrl();
        }
    }
}
