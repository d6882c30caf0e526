/*
 * Shows a video story attachment as a preview image with a play button and title, for media that
 * is a playable video with an image. The constructor inflates a fixed video layout, keeps the
 * experiment controller and two experiments, gets services from the injector and casts hostContext
 * to ExpandableVideoContainerHost. bindAttachment checks eligibility, then sizes the image under
 * the no-crop experiment, sets the title and logs the resource size. Depending on the full-screen
 * experiment, a tap either opens the full-screen player through enterFullScreen or follows an
 * external video intent; the call-to-action area is set up last. applyLayoutWidth stores the width
 * that bindImage and setupCallToAction read, so it affects sizes only for binds that come after
 * it.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentController;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.common.util.StringUtil;
import com.facebook.feed.analytics.NewsFeedAnalyticsEventBuilder;
import com.facebook.feed.analytics.VideoResourceSizeLogger;
import com.facebook.feed.ui.DepthAwareView;
import com.facebook.feed.ui.ExpandableVideoContainer;
import com.facebook.feed.ui.NaiveViewportHelper;
import com.facebook.feed.ui.imageloader.FeedImageLoader;
import com.facebook.feed.ui.imageloader.FeedImageLoader.FeedImageType;
import com.facebook.feed.util.FeedRenderUtils;
import com.facebook.graphql.enums.GraphQLObjectType;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.inject.FbInjector;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.facebook.photos.experiments.NoCropExperiment;
import com.facebook.ui.images.fetch.FetchImageParams;
import com.facebook.video.abtest.FullScreenVideoPlayerExperiment;
import com.facebook.video.analytics.VideoLogger;
import com.facebook.video.engine.FullScreenParams;
import com.facebook.video.engine.VideoPlayer;
import com.facebook.video.server.VideoServer;
import com.facebook.widget.images.UrlImage;

/**
 * Attachment view for video stories that are played only in full screen.
 */
public class StoryAttachmentViewVideoFullScreenOnly extends StoryAttachmentView
    implements DepthAwareView {
  private final UrlImage videoImage;
  private final TextView titleView;
  private GraphQLStoryAttachment attachment;
  private ImageView playButton;
  private final QuickExperimentController experimentController;
  private final FullScreenVideoPlayerExperiment fullScreenExperiment;
  private final FeedImageLoader feedImageLoader;
  private final VideoLogger videoLogger;
  /**
   * Taken from hostContext by cast, so a non-null host context that does not implement
   * ExpandableVideoContainerHost makes the constructor throw ClassCastException.
   */
  private final ExpandableVideoContainerHost containerHost;
  /**
   * Saved by bindImage so enterFullScreen can pass the same image to the full-screen player; it
   * stays null when no image params were produced.
   */
  private FetchImageParams imageParams;
  private final IFeedIntentBuilder intentBuilder;
  private final VideoResourceSizeLogger resourceSizeLogger;
  private final VideoServer videoServer;
  /**
   * Inflated from its stub the first time an attachment has action links, then reused on later
   * binds.
   */
  private StoryAttachmentCallToActionView callToActionView;
  private NaiveViewportHelper viewportHelper;
  private final NoCropExperiment noCropExperiment;
  /**
   * Set only by applyLayoutWidth and zero until then.
   */
  private int layoutWidth;

  public StoryAttachmentViewVideoFullScreenOnly(
      Context context,
      QuickExperimentController experimentController,
      FullScreenVideoPlayerExperiment fullScreenExperiment,
      NoCropExperiment noCropExperiment) {
    super(context, null);
    setContentView(R.layout.feed_story_attachment_style_video);
    videoImage = (UrlImage) getView(R.id.story_attachment_video);
    videoImage.setPlaceHolderDrawable(null);
    videoImage.setPlaceholderBackgroundResourceId(R.color.feed_story_photo_placeholder_color);
    titleView = (TextView) getView(R.id.story_attachment_video_title);
    playButton = (ImageView) getView(R.id.button_camera_video_play);
    // Keeps the play icon drawn above the video preview image.
    playButton.bringToFront();

    this.experimentController = experimentController;
    this.fullScreenExperiment = fullScreenExperiment;
    this.noCropExperiment = noCropExperiment;
    FbInjector injector = getInjector();
    feedImageLoader = injector.getInstance(FeedImageLoader.class);
    videoLogger = VideoLogger.getInstance(injector);
    containerHost = (ExpandableVideoContainerHost) hostContext;
    intentBuilder = injector.getInstance(IFeedIntentBuilder.class);
    resourceSizeLogger = VideoResourceSizeLogger.getInstance(injector);
    videoServer = injector.getInstance(VideoServer.class);
    viewportHelper = NaiveViewportHelper.getInstance(injector);

    // tracking node tags
    TrackingNodes.setTrackingNode(this, TrackingNodes.TrackingNode.ATTACHMENT);
    TrackingNodes.setTrackingNode(videoImage, TrackingNodes.TrackingNode.VIDEO);
    TrackingNodes.setTrackingNode(playButton, TrackingNodes.TrackingNode.ACTION_ICON);
    TrackingNodes.setTrackingNode(titleView, TrackingNodes.TrackingNode.TITLE);
  }

  /**
   * Whether the attachment carries playable video media with an image; without it nothing is
   * shown.
   */
  public static boolean isFullScreenEligible(GraphQLStoryAttachment attachment) {
    // A URL and the isPlayable flag are both required, so media that is playable but has no URL is
    // treated as ineligible and hidden.
    return attachment.media != null
        && attachment.media.playableUrlString != null
        && attachment.media.isPlayable
        && attachment.media.image != null
        && GraphQLObjectType.ObjectType.Video.equals(attachment.media.objectType.getType());
  }

  @Override
  protected final void bindAttachment(GraphQLStoryAttachment attachment) {
    if (isFullScreenEligible(attachment)) {
      // Stored first, because bindImage, bindTitle, the resource-size logging and the click
      // handlers read this.attachment rather than the parameter.
      this.attachment = attachment;
      bindImage();
      bindTitle();
      setVisibility(View.VISIBLE);
      // The target is optional, as in openIntentFallback; without one no video id is logged.
      resourceSizeLogger.logResourceSize(this.attachment.media.playableUrlString,
          this.attachment.target == null ? null : this.attachment.target.id,
          false);

      FullScreenVideoPlayerExperiment.Config config =
          experimentController.getConfig(fullScreenExperiment);
      // Exposure is logged on every eligible bind, right after the config is read.
      experimentController.logExposure(fullScreenExperiment);

      // With the full-screen experiment on, a tap opens the full-screen player.
      if (config.fullScreenEnabled) {
        setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                enterFullScreen();
              }
            });
      } else {
        // Without the full-screen experiment, the tap follows an external video intent that
        // openIntentFallback binds.
        openIntentFallback();
      }

      setupCallToAction(attachment);
    } else {
      setVisibility(View.GONE);
    }
  }

  private void setupCallToAction(GraphQLStoryAttachment attachment) {
    // Without action links, any inflated call-to-action view is hidden, the root loses its
    // background, the image gets a shadow and the root margins are zeroed.
    if (!attachment.hasActionLinks()) {
      if (callToActionView != null) {
        callToActionView.setVisibility(View.GONE);
      }

      getRootAttachmentView().setBackgroundResource(0);
      videoImage.setBackgroundResource(R.drawable.feed_image_shadow);

      bindTitle();
      resetMargins();
    } else {
      if (callToActionView == null) {
        StoryAttachmentCallToActionViewStub callToActionViewStub =
            (StoryAttachmentCallToActionViewStub) getView(R.id.story_attachment_call_to_action_view_stub);
        callToActionView = (StoryAttachmentCallToActionView) callToActionViewStub.inflateView();
      }

      // With action links, the root takes the attachment background, the image loses its
      // background and padding, and the title is hidden in favour of the call-to-action view.
      callToActionView.setVisibility(View.VISIBLE);
      callToActionView.bind(attachment, renderContext);

      getRootAttachmentView().setBackgroundResource(R.drawable.feed_attachment_background);
      videoImage.setBackgroundResource(0);
      videoImage.setPadding(0, 0, 0, 0);
      titleView.setVisibility(View.GONE);
      // Calling super skips this class's override, so the title is not refitted and layoutWidth
      // stays as it was.
      super.applyLayoutWidth(layoutWidth);
    }
  }

  private void resetMargins() {
    // The root view's layout params must be MarginLayoutParams; otherwise this cast throws
    // ClassCastException.
    ViewGroup.MarginLayoutParams attachmentLP =
        (ViewGroup.MarginLayoutParams) getRootAttachmentView().getLayoutParams();
    attachmentLP.leftMargin = 0;
    attachmentLP.rightMargin = 0;
    getRootAttachmentView().setLayoutParams(attachmentLP);

  }

  /**
   * Builds the player parameters from the media's playable URI, id and duration, the parent
   * story's tracking codes and sponsored flag, and the imageParams saved by bindImage. It then
   * asks the host's expandable container to show them.
   */
  final void enterFullScreen() {
    try {
      FullScreenParams fullScreenParams = new FullScreenParams(
          videoServer.getPlayableUri(attachment.media.playableUrlString, attachment.media.id),
          attachment.media.id,
          attachment.media.asVideo().playableDuration,
          attachment.getParentStory().getTrackingCodes(),
          imageParams)
        .setSponsored(attachment.getParentStory().isSponsored());
      containerHost.getExpandableVideoContainer().showFullScreen(fullScreenParams);
    } catch (NullPointerException e) {
      ExpandableVideoContainer container =
          (containerHost == null) ? null : containerHost.getExpandableVideoContainer();
      String logMessage = StringUtil.format(
          "Error entering full screen player: story(%s), media(%s), container(%s)",
          attachment == null ? "invalid" : "valid",
          attachment == null || attachment.media == null ? "invalid" : "valid",
          container == null ? "invalid" : "valid");
      // Logged under the inline player type; the media id is null when the attachment or its media
      // is missing.
      videoLogger.logError(
          logMessage,
          VideoPlayer.PlayerType.INLINE_PLAYER.value,
          attachment == null || attachment.media == null ? null : attachment.media.id,
          e);
    }
  }

  private void openIntentFallback() {
    Intent intent = intentBuilder.createVideoIntent(attachment.media.playableUrlString);
    HoneyClientEvent videoIntentLaunchEvent = null;
    // The launch event is built only when both a target and a parent story exist; otherwise the
    // intent is bound with a null event.
    if (attachment.target != null && attachment.getParentStory() != null) {
      videoIntentLaunchEvent =
          NewsFeedAnalyticsEventBuilder.createVideoLaunchEvent(attachment.target.id,
              attachment.getParentStory().isInSponsoredContext(),
              attachment.getParentStory().getTrackingCodes(),
              analyticsModule);
    }
    if (intent != null) {
      bindIntent(
          intent,
          videoIntentLaunchEvent);
    } else {
      // A null intent unbinds whatever intent an earlier bind attached.
      unbindIntent();
    }
  }

  private void bindImage() {
    final NoCropExperiment.Config noCropExperimentConfig =
        experimentController.getConfig(noCropExperiment);
    experimentController.logExposure(noCropExperiment);

    // Both sizes start at zero, so with no image or no image params the view's layout params get
    // width and height 0.
    int targetMediaHeight = 0;
    int targetMediaWidth = 0;
    FetchImageParams imageParams = null;
    if (attachment.media.image != null) {
      imageParams = feedImageLoader.getImageParams(attachment.media, FeedImageType.Video);
      if (imageParams != null) {
        int actualMediaHeight = imageParams.getTargetSize().height;
        boolean enableCenterCrop =
            noCropExperimentConfig == null ? false : !noCropExperimentConfig.noCropEnabled;
        int storyImageWidth = attachment.getMedia().width;
        int storyImageHeight = attachment.getMedia().height;
        int leftPadding = videoImage.getPaddingLeft();
        int topPadding = videoImage.getPaddingTop();
        int rightPadding = videoImage.getPaddingRight();
        int bottomPadding = videoImage.getPaddingBottom();
        // Derived from layoutWidth, so the available width comes from whatever applyLayoutWidth
        // last stored.
        int width = FeedRenderUtils.getContentWidth(getContext(), layoutWidth);
        int serverImageWidth = imageParams.getTargetSize().width;
        NoCropLayoutRestrictions restrictions =
            new NoCropLayoutRestrictions(noCropExperimentConfig,
            storyImageWidth,
            storyImageHeight,
            leftPadding,
            topPadding,
            rightPadding,
            bottomPadding,
            width,
            serverImageWidth,
            actualMediaHeight);

        // NoCropExperimentHelper combines the experiment config, media size, padding, content
        // width and server image size into the final width and height.
        NoCropExperimentHelper.NoCropLayoutParams layoutParams =
            NoCropExperimentHelper.computeLayoutParams(restrictions);
        targetMediaWidth = layoutParams.width;
        targetMediaHeight = layoutParams.height;
      }
    }
    // Null params are passed on as well, in the case with no image params.
    videoImage.setImageParams(imageParams);

    // Resize the image according to the no-crop experiment.
    ViewGroup.MarginLayoutParams imageLayoutParams =
        (ViewGroup.MarginLayoutParams) videoImage.getLayoutParams();
    if (imageLayoutParams != null) {
      // The computed size is applied and the side margins are zeroed, provided the view already
      // has layout params.
      imageLayoutParams.width = targetMediaWidth;
      imageLayoutParams.height = targetMediaHeight;
      imageLayoutParams.leftMargin = 0;
      imageLayoutParams.rightMargin = 0;
      videoImage.setLayoutParams(imageLayoutParams);
    }

    // Kept for enterFullScreen, which passes it to the full-screen player.
    this.imageParams = imageParams;
  }

  private void bindTitle() {
    if (!StringUtil.isEmpty(attachment.title)) {
      titleView.setText(attachment.title);
      titleView.setVisibility(View.VISIBLE);
    } else {
      titleView.setVisibility(View.GONE);
    }
  }

  @Override
  public final void applyLayoutWidth(int width) {
    // Fits the title to the new width and stores the width for the next bind; an image that is
    // already bound is not resized here.
    FeedRenderUtils.fitTextViewWidth(hostContext, titleView, width, 0);
    layoutWidth = width;
  }
}
