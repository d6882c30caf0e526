/*
 * Shows a photo attachment, opens its link when tapped and likes its story on a double tap. A
 * gesture detector on the photo tells single taps from double taps: a single tap becomes this
 * view's performClick, and a double tap becomes likeStory. likeStory sends the like through the
 * UFI service and posts a like-updated event on the feed bus at once, and again if the service
 * fails.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.R;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.fbservice.ops.OperationResultFutureCallback;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.feed.protocol.UFIService;
import com.facebook.feed.ui.imageloader.FeedImageLoader;
import com.facebook.feed.util.event.FeedEventBus;
import com.facebook.feed.util.event.UfiEvents.LikeUpdatedUIEvent;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.widget.images.UrlImage;

/**
 * A photo. A tap opens it; with double-tap-to-like, a double tap likes its story.
 */
public class StoryAttachmentViewPhoto extends StoryAttachmentView {
    private final UrlImage photo;
    private final FeedImageLoader imageLoader;
    private final UFIService ufiService;
    private final AndroidThreadUtil threadUtil;
    private final FeedEventBus eventBus;
    /**
     * The attachment last bound; likeStory reads its parent story and does nothing while it is
     * null.
     */
    private GraphQLStoryAttachment attachment;

    public StoryAttachmentViewPhoto(Context context) {
        super(context, null);
        setContentView(R.layout.feed_story_attachment_style_photo);
        photo = (UrlImage) getView(R.id.story_attachment_photo);
        imageLoader = getInjector().getInstance(FeedImageLoader.class);
        ufiService = getInjector().getInstance(UFIService.class);
        threadUtil = getInjector().getInstance(AndroidThreadUtil.class);
        eventBus = FeedEventBus.getInstance(getInjector());
        final GestureDetector detector = new GestureDetector(context, new StoryAttachmentViewGestureListener(context) {
            @Override
            public void performSingleTap() {
                // Routes the tap through this view's own click handling, which opens the link set
                // in bindAttachment.
                StoryAttachmentViewPhoto.this.performClick();
            }

            @Override
            public void performDoubleTap() {
                likeStory();
            }
        });
        photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning the detector's result lets it consume the touches it recognises.
                return detector.onTouchEvent(event);
            }
        });
        // Tags the view and the photo so that interactions can be traced to an attachment and a
        // photo.
        TrackingNodes.setTrackingNode(this, TrackingNodes.TrackingNode.ATTACHMENT);
        TrackingNodes.setTrackingNode(photo, TrackingNodes.TrackingNode.PHOTO);
    }

    @Override
    protected void bindAttachment(GraphQLStoryAttachment attachment) {
        this.attachment = attachment;
        photo.setImageParams(imageLoader.getImageParams(attachment.media, FeedImageLoader.FeedImageType.Photo));
        // Clearing the link when there is no url keeps a reused view from opening the url of an
        // earlier photo.
        if (attachment.url != null) {
            setLinkUrl(attachment.url);
        } else {
            clearLinkUrl();
        }
    }

    /**
     * Likes the story unless the viewer already does; a failed write shows the story as before.
     */
    final void likeStory() {
        final GraphQLStory story = attachment == null ? null : attachment.getParentStory();
        // Returns without doing anything when there is no story or feedback, or when the viewer
        // already likes the story, so repeated double taps send only one like.
        if (story == null || story.getFeedback() == null || story.doesViewerLike()) {
            return;
        }
        // The callback is registered on the request future before the first event is posted.
        threadUtil.addCallback(ufiService.setLike(story, true), new OperationResultFutureCallback() {
            @Override
            protected void onSuccessfulResult(Object result) {
            }

            @Override
            protected void onServiceException(ServiceException exception) {
                // Posts again on failure, with whatever story.doesViewerLike() returns at that
                // moment.
                postLikeUpdated(story);
            }
        });
        // Posted right away, without waiting for the service to answer.
        postLikeUpdated(story);
    }

    private void postLikeUpdated(GraphQLStory story) {
        // The event carries the feedback's legacy post id and the story's current like state.
        eventBus.post(new LikeUpdatedUIEvent(story.getFeedback().legacyApiPostId, story.doesViewerLike(), true));
    }
}
