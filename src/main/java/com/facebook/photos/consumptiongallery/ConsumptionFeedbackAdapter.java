/*
 * Serves the gallery for photos whose id doubles as the feedback id. A like click looks the photo
 * up in the cache, changes it there at once and sends the toggle request. If that request fails,
 * the change is undone and the listener is told. Every change to a like, including an undo, posts
 * an event with the photo's id. A comment click opens the flyout for the photo. The menu is turned
 * off, and the caption, tag and object calls do nothing.
 */
package com.facebook.photos.consumptiongallery;

import android.content.Context;
import android.graphics.Point;

import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.api.ufiservices.ToggleLikeParams;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.feed.protocol.UFIService;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.consumptiongallery.events.ConsumptionPhotoEvent;
import com.facebook.photos.consumptiongallery.events.ConsumptionPhotoEventBus;
import com.facebook.ufiservices.flyout.animation.IFlyoutAnimationHandler;
import com.facebook.ufiservices.flyout.params.FlyoutParams;
import com.google.common.util.concurrent.FutureCallback;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The gallery's adapters for photos whose feedback has the photo's id: Like shows the like at once
 * and writes it, putting it back (and telling the gallery) if the write fails; Comment opens the
 * photo's comments. There is no menu. Each change of a like is posted on the ConsumptionPhotoEventBus.
 */
@Singleton
public class ConsumptionFeedbackAdapter implements ConsumptionDataAdapter, ConsumptionUxAdapter {
    private final ConsumptionPhotoCache photoCache;
    private final UFIService ufiService;
    private final AndroidThreadUtil threadUtil;
    private final IFlyoutAnimationHandler flyoutAnimationHandler;
    private final Context context;
    private final ConsumptionPhotoEventBus eventBus;
    /**
     * Null until setListener is called, and again after clearListener, so it is checked before
     * each use.
     */
    private ConsumptionDataAdapterListener listener;

    @Inject
    public ConsumptionFeedbackAdapter(ConsumptionPhotoCache photoCache, UFIService ufiService, AndroidThreadUtil threadUtil,
            IFlyoutAnimationHandler flyoutAnimationHandler, Context context, ConsumptionPhotoEventBus eventBus) {
        this.photoCache = photoCache;
        this.ufiService = ufiService;
        this.threadUtil = threadUtil;
        this.flyoutAnimationHandler = flyoutAnimationHandler;
        this.context = context;
        this.eventBus = eventBus;
    }

    @Override
    public void setListener(ConsumptionDataAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearListener() {
        listener = null;
    }

    @Override
    public void handleObject(Object object) {
    }

    @Override
    public void onLikeClicked(final long photoId, final boolean liked) {
        // A photo that is not cached is neither changed nor sent to the server.
        final ConsumptionPhoto photo = photoCache.get(photoId);
        if (photo == null) {
            return;
        }
        // The like is shown before the request is sent. The photo object captured here is the one
        // reverted if the request fails.
        apply(photo, liked);
        // The photo id is sent as the feedback id, as a string.
        threadUtil.addCallback(ufiService.toggleLike(new ToggleLikeParams(String.valueOf(photoId), liked)),
                new FutureCallback<OperationResult>() {
                    @Override
                    public void onSuccess(OperationResult result) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Flipping back through apply restores the flag and the count and posts
                        // another event. The listener is then told so the gallery redraws the
                        // photo.
                        apply(photo, !liked);
                        if (listener != null) {
                            listener.onPhotoChanged(photoId);
                        }
                    }
                });
    }

    private void apply(ConsumptionPhoto photo, boolean liked) {
        // A like that is already in the requested state leaves the count unchanged, so repeated
        // clicks or reverts do not count twice.
        if (photo.doesViewerLike() != liked) {
            photo.setDoesViewerLike(liked);
            // The count is never allowed below zero. Unliking at 0 stays 0, while liking at 3
            // gives 4.
            photo.setLikeCount(Math.max(0, photo.getLikeCount() + (liked ? 1 : -1)));
            eventBus.post(new ConsumptionPhotoEvent(photo.getId()));
        }
    }

    @Override
    public void onCaptionChanged(long photoId, String caption) {
    }

    @Override
    public void onTagAdded(String photoId, Tag tag) {
    }

    @Override
    public boolean canShowFeedback() {
        // Feedback is always shown for these photos.
        return true;
    }

    @Override
    public boolean canShowMenu() {
        // No menu is offered, so onMenuClosed has nothing to undo.
        return false;
    }

    @Override
    public void onMenuClosed() {
    }

    @Override
    public void onFeedbackClicked(long photoId, Point anchor) {
        // Opens the comments flyout at the given anchor, using the photo id as the feedback id and
        // tagging it for analytics as NEWSFEED.
        flyoutAnimationHandler.showFlyout(context, new FlyoutParams(String.valueOf(photoId)), anchor, AnalyticsTag.NEWSFEED);
    }
}
