/*
 * Fills a horizontal grid with up to four album photos of equal width. photos() turns every
 * subattachment that has a media id into a cached gallery photo carrying its owner and feedback.
 * With at least one such photo, a grid tap opens the viewer. With none, the whole attachment view
 * falls back to the attachment URL, if there is one.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.R;
import com.facebook.feed.ui.imageloader.FeedImageLoader;
import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.photos.consumptiongallery.ConsumptionPhoto;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoCache;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoCacheAddOrUpdateUtil;
import com.facebook.photos.consumptiongallery.snowscope.SimpleSnowscopeListener;
import com.facebook.photos.consumptiongallery.snowscope.Snowscope;
import com.facebook.springs.Spring;
import com.facebook.widget.images.UrlImage;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage of an album's first photos side by side; a tap opens the album: the list of its photos
 * (the collage fading as it opens), or its URL when no photo has an id.
 */
public class StoryAttachmentPhotoGridView extends StoryAttachmentView {
    /**
     * Caps the grid's children only; the viewer still receives every photo that has an id.
     */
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
                // Subattachments without a media image are skipped and do not count toward the
                // cap.
                if (grid.getChildCount() < MAX_PHOTOS && photo.hasMediaImage()) {
                    UrlImage image = new UrlImage(getContext());
                    image.setImageParams(imageLoader.getImageParams(photo.media, FeedImageLoader.FeedImageType.Album));
                    // Zero width with weight 1 gives each image an equal share, so three photos
                    // take a third each, all at the fixed grid height.
                    grid.addView(image, new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(
                            R.dimen.feed_photo_grid_height), 1));
                }
            }
        }
        final List<ConsumptionPhoto> photos = photos(attachment);
        // Example: while the viewer spring is at 0.25, the grid alpha is 0.75, reaching 0 when the
        // spring reaches 1.
        grid.setOnClickListener(photos.isEmpty() ? null : view -> Snowscope.open(grid, photos, new SimpleSnowscopeListener() {
            @Override
            public void onSpringUpdated(Spring spring) {
                grid.setAlpha(1 - (float) spring.getCurrentValue());
            }
        }));
        // setOnClickListener marks a view clickable even for a null listener, so clickability is
        // reset here from whether any photo exists.
        grid.setClickable(!photos.isEmpty());
        // The link goes on the whole attachment view, not the grid. When photos exist, any earlier
        // link is cleared so that only the grid responds.
        if (photos.isEmpty() && attachment.url != null) {
            setLinkUrl(attachment.url);
        } else {
            clearLinkUrl();
        }
    }

    /** The photos with ids, cached for the gallery with the story's actor and their feedback. */
    private List<ConsumptionPhoto> photos(GraphQLStoryAttachment attachment) {
        List<ConsumptionPhoto> photos = new ArrayList<ConsumptionPhoto>();
        // A null subattachment list gives an empty result, which disables the grid tap.
        for (int i = 0; attachment.subattachments != null && i < attachment.subattachments.size(); i++) {
            GraphQLStoryAttachment sub = attachment.subattachments.get(i);
            if (sub.hasMediaImage() && sub.media.id != null) {
                // Media ids must parse as longs. The photo is added to or updated in the cache
                // under that id, with the media image.
                ConsumptionPhoto photo = ConsumptionPhotoCacheAddOrUpdateUtil.getInstance(getInjector()).addOrUpdate(
                        getInjector().getInstance(ConsumptionPhotoCache.class), Long.parseLong(sub.media.id), sub.media.image);
                // The owner is the first actor of the subattachment's parent story, and actor ids
                // must also parse as longs. A missing story or an empty actor list leaves the
                // owner fields unset.
                GraphQLActor owner = sub.getParentStory() == null || sub.getParentStory().actors == null
                        || sub.getParentStory().actors.isEmpty() ? null : sub.getParentStory().actors.get(0);
                if (owner != null) {
                    photo.setOwnerId(Long.parseLong(owner.id));
                    photo.setOwnerName(owner.name);
                }
                // Counts and viewer permissions come from the target's feedback; without a target
                // or feedback, they stay unset.
                GraphQLFeedback feedback = sub.target == null ? null : sub.target.getFeedback();
                if (feedback != null) {
                    photo.setLikeCount(feedback.getLikeCount());
                    photo.setCommentCount(feedback.getCommentCount());
                    photo.setDoesViewerLike(feedback.doesViewerLike);
                    photo.setCanViewerLike(feedback.canViewerLike);
                    photo.setCanViewerComment(feedback.canViewerComment);
                }
                photos.add(photo);
            }
        }
        return photos;
    }
}
