/*
 * Maps each attachment view type to a view for it. `createView` builds a new instance, and
 * `getViewClass` returns the class that `createView` would build for the same type and the same
 * experiment configs. `StoryAttachmentViewList` relies on this match: it looks up recycled views
 * by that class and creates new ones through `createView`. For `VIDEO` and `VIDEO_AUTOPLAY`, both
 * methods read three inline video experiment configs and log exposure to them. They pick the
 * inline player when any of the three is enabled. A type neither method handles yields null.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentController;
import com.facebook.debug.log.BLog;
import com.facebook.feed.ui.attachments.StoryAttachmentView.StoryAttachmentViewType;
import com.facebook.feed.ui.attachments.angora.AngoraGenericAttachmentView;
import com.facebook.photos.experiments.NoCropExperiment;
import com.facebook.video.abtest.FullScreenVideoPlayerExperiment;
import com.facebook.video.abtest.InlineVideoPlayerAlphaExperiment;
import com.facebook.video.abtest.InlineVideoPlayerBetaExperiment;
import com.facebook.video.abtest.InlineVideoPlayerExperiment;

public class StoryAttachmentViewFactory {
    /**
     * Tag for the error that `createView` logs when it meets a type it has no case for.
     */
    private static final Class<?> TAG = StoryAttachmentViewFactory.class;
    /**
     * Reads experiment configs and logs exposure to them. It is also handed to the
     * full-screen-only video view.
     */
    private final QuickExperimentController quickExperimentController;
    private final FullScreenVideoPlayerExperiment fullScreenVideoPlayerExperiment;
    private final InlineVideoPlayerExperiment inlineVideoPlayerExperiment;
    private final InlineVideoPlayerAlphaExperiment inlineVideoPlayerAlphaExperiment;
    private final InlineVideoPlayerBetaExperiment inlineVideoPlayerBetaExperiment;
    private final NoCropExperiment noCropExperiment;

    /**
     * Only stores its collaborators; no experiment is read until a video type is requested.
     */
    public StoryAttachmentViewFactory(QuickExperimentController quickExperimentController, FullScreenVideoPlayerExperiment fullScreenVideoPlayerExperiment, InlineVideoPlayerExperiment inlineVideoPlayerExperiment, InlineVideoPlayerAlphaExperiment inlineVideoPlayerAlphaExperiment, InlineVideoPlayerBetaExperiment inlineVideoPlayerBetaExperiment, NoCropExperiment noCropExperiment) {
        this.quickExperimentController = quickExperimentController;
        this.fullScreenVideoPlayerExperiment = fullScreenVideoPlayerExperiment;
        this.inlineVideoPlayerExperiment = inlineVideoPlayerExperiment;
        this.inlineVideoPlayerAlphaExperiment = inlineVideoPlayerAlphaExperiment;
        this.inlineVideoPlayerBetaExperiment = inlineVideoPlayerBetaExperiment;
        this.noCropExperiment = noCropExperiment;
    }

    /**
     * Builds a fresh view on every call and never returns a pooled one. `SHARE` and `FALLBACK`
     * both get the generic Angora view. A type with no case below is logged, and null is returned.
     */
    public final StoryAttachmentView createView(Context context, StoryAttachmentViewType storyAttachmentViewType) {
        StoryAttachmentView view;
        switch (storyAttachmentViewType) {
            case LIST:
                view = new StoryAttachmentViewList(context);
                break;
            case MULTI_SHARE:
                view = new StoryAttachmentViewMultiShare(context);
                break;
            case SUBATTACHMENT:
                view = new StorySubAttachmentViewBase(context);
                break;
            case ALBUM:
                view = new StoryAttachmentViewAlbum(context);
                break;
            case ALBUM_COLLAGE:
                view = new StoryAttachmentPhotoGridView(context);
                break;
            case PHOTO:
                view = new StoryAttachmentViewPhoto(context);
                break;
            case VIDEO:
            case VIDEO_AUTOPLAY:
                // All three configs are read and all three exposures logged before any flag is
                // tested. So every video view built counts as exposure to each experiment, even
                // when the first one alone is enabled.
                InlineVideoPlayerExperiment.Config inlineConfig = this.quickExperimentController.getConfig(this.inlineVideoPlayerExperiment);
                this.quickExperimentController.logExposure(this.inlineVideoPlayerExperiment);
                InlineVideoPlayerAlphaExperiment.Config alphaConfig = this.quickExperimentController.getConfig(this.inlineVideoPlayerAlphaExperiment);
                this.quickExperimentController.logExposure(this.inlineVideoPlayerAlphaExperiment);
                InlineVideoPlayerBetaExperiment.Config betaConfig = this.quickExperimentController.getConfig(this.inlineVideoPlayerBetaExperiment);
                this.quickExperimentController.logExposure(this.inlineVideoPlayerBetaExperiment);
                // Inline playback when any of the inline video experiments is on, full screen only otherwise
                if (inlineConfig.enabled || alphaConfig.enabled || betaConfig.enabled) {
                    StoryAttachmentViewInlineVideo inlineVideoAttachmentView = new StoryAttachmentViewInlineVideo(context);
                    // Autoplay is set only for `VIDEO_AUTOPLAY`. For example, a plain `VIDEO` type
                    // gets an inline view with autoplay false.
                    boolean autoplay = false;
                    if (storyAttachmentViewType == StoryAttachmentViewType.VIDEO_AUTOPLAY) {
                        autoplay = true;
                    }
                    inlineVideoAttachmentView.setAutoplay(autoplay);
                    view = inlineVideoAttachmentView;
                } else {
                    // The full-screen-only view gets the controller and the full-screen and
                    // no-crop experiments, and reads their configs itself.
                    view = new StoryAttachmentViewVideoFullScreenOnly(context, this.quickExperimentController, this.fullScreenVideoPlayerExperiment, this.noCropExperiment);
                }
                break;
            case COUPON:
                view = new StoryAttachmentViewCoupon(context);
                break;
            case ADD_FRIEND:
                view = new StoryAttachmentViewAddFriend(context);
                break;
            case OPTIMISTIC_MEDIA:
                view = new StoryAttachmentViewOptimisticMedia(context);
                break;
            case SHARE_LARGE_IMAGE_GALLERY:
                view = new StoryAttachmentViewLargeImageGallery(context);
                break;
            case SHARE_LARGE_IMAGE:
                view = new StoryAttachmentViewLargeImage(context);
                break;
            case SHARE:
            case FALLBACK:
                view = new AngoraGenericAttachmentView(context);
                break;
            case BASE:
                view = new StoryAttachmentViewBase(context);
                break;
            default:
                // A type with no case above reaches this branch. It logs an error and returns null
                // instead of throwing.
                BLog.e(TAG, "Cannot construct the view type: " + storyAttachmentViewType);
                view = null;
                break;
        }
        return view;
    }

    /**
     * Must stay in step with `createView` case by case. Pooled views are recycled under their
     * runtime class and looked up under the class returned here, so a mismatch would stop those
     * views from being reused.
     */
    public final Class<? extends StoryAttachmentView> getViewClass(StoryAttachmentViewType storyAttachmentViewType) {
        Class<? extends StoryAttachmentView> cls;
        switch (storyAttachmentViewType) {
            case LIST:
                cls = StoryAttachmentViewList.class;
                break;
            case MULTI_SHARE:
                cls = StoryAttachmentViewMultiShare.class;
                break;
            case SUBATTACHMENT:
                cls = StorySubAttachmentViewBase.class;
                break;
            case ALBUM:
                cls = StoryAttachmentViewAlbum.class;
                break;
            case ALBUM_COLLAGE:
                cls = StoryAttachmentPhotoGridView.class;
                break;
            case PHOTO:
                cls = StoryAttachmentViewPhoto.class;
                break;
            case VIDEO:
            case VIDEO_AUTOPLAY:
                // The class lookup also logs exposure. A caller that asks for the class and then
                // calls `createView` logs each video experiment twice.
                InlineVideoPlayerExperiment.Config inlineConfig = this.quickExperimentController.getConfig(this.inlineVideoPlayerExperiment);
                this.quickExperimentController.logExposure(this.inlineVideoPlayerExperiment);
                InlineVideoPlayerAlphaExperiment.Config alphaConfig = this.quickExperimentController.getConfig(this.inlineVideoPlayerAlphaExperiment);
                this.quickExperimentController.logExposure(this.inlineVideoPlayerAlphaExperiment);
                InlineVideoPlayerBetaExperiment.Config betaConfig = this.quickExperimentController.getConfig(this.inlineVideoPlayerBetaExperiment);
                this.quickExperimentController.logExposure(this.inlineVideoPlayerBetaExperiment);
                // When none of the three inline experiments is enabled, the full-screen-only class
                // is returned. Otherwise the inline video class is returned, which matches the
                // branch taken in `createView`.
                if (!(inlineConfig.enabled || alphaConfig.enabled || betaConfig.enabled)) {
                    cls = StoryAttachmentViewVideoFullScreenOnly.class;
                    break;
                }
                cls = StoryAttachmentViewInlineVideo.class;
                break;
            case COUPON:
                cls = StoryAttachmentViewCoupon.class;
                break;
            case ADD_FRIEND:
                cls = StoryAttachmentViewAddFriend.class;
                break;
            case OPTIMISTIC_MEDIA:
                cls = StoryAttachmentViewOptimisticMedia.class;
                break;
            case SHARE_LARGE_IMAGE_GALLERY:
                cls = StoryAttachmentViewLargeImageGallery.class;
                break;
            case SHARE_LARGE_IMAGE:
                cls = StoryAttachmentViewLargeImage.class;
                break;
            case SHARE:
            case FALLBACK:
                cls = AngoraGenericAttachmentView.class;
                break;
            case BASE:
                cls = StoryAttachmentViewBase.class;
                break;
            default:
                // Unlike `createView`, an unhandled type here returns null without logging
                // anything.
                cls = null;
                break;
        }
        return cls;
    }
}
