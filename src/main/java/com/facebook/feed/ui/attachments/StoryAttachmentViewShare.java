/*
 * Renders a shared-link story attachment as an optional image with a play overlay, a title, a
 * subtitle and, when the layout has a right section, a plus button for adding the attachment's
 * target to a timeline app collection or removing it. The constructor inflates the given layout,
 * builds the plus button and confirmation view, pulls services from the injector and tags tracking
 * nodes. bindAttachment stores the attachment and then shows or hides each part, hiding the whole
 * view when nothing is left to show. The plus button calls back into this view, and
 * updateCollection sends the change to the server. On success it confirms the button; on a service
 * failure it reverts the button, shows a failure and reports the error. A bind must come before
 * any button callback, because the callbacks read the stored attachment.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.common.executors.DefaultAndroidThreadUtil;
import com.facebook.common.util.StringLocaleUtil;
import com.facebook.common.util.StringUtil;
import com.facebook.fbservice.ops.OperationResultFutureCallback;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.feed.prefs.FeedRendererOptions;
import com.facebook.feed.protocol.UpdateTimelineAppCollectionMethod.Action;
import com.facebook.feed.protocol.UpdateTimelineAppCollectionMethod.CurationMechanism;
import com.facebook.feed.protocol.UpdateTimelineAppCollectionMethod.CurationSurface;
import com.facebook.feed.server.TimelineGraphPostService;
import com.facebook.feed.ui.DepthAwareView;
import com.facebook.feed.ui.imageloader.FeedImageLoader;
import com.facebook.feed.ui.imageloader.FeedImageLoader.FeedImageType;
import com.facebook.graphql.enums.GraphQLObjectType;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.graphql.model.GraphQLTimelineAppCollection;
import com.facebook.inject.FbInjector;
import com.facebook.widget.images.UrlImage;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Acts as its own UpdateCollectionListener: bindPlusButton passes this view to the plus button,
 * which calls onAddToCollection or onRemoveFromCollection.
 */
public class StoryAttachmentViewShare
    extends StoryAttachmentView
    implements DepthAwareView, TimelineCollectionPlusButton.UpdateCollectionListener {

  private final UrlImage image;
  private final TextView titleView;
  private final TextView subtitleView;
  private final View playButton;
  /**
   * Null when the layout has no story_attachment_right_section; bindPlusButton checks for that
   * before touching it.
   */
  protected final TimelineCollectionPlusButton plusButton;
  /**
   * Created together with plusButton and null in exactly the same cases.
   */
  private final UpdateTimelineCollectionConfirmationView confirmationView;
  private final FeedImageLoader feedImageLoader;
  private final FeedRendererOptions rendererOptions;
  /**
   * Holds the most recently bound attachment, which the collection update and its callback read
   * later.
   */
  GraphQLStoryAttachment attachment;
  final FbErrorReporter errorReporter;
  private final TimelineAppCollectionInfoHelper appCollectionInfoHelper;
  private final TimelineGraphPostService graphPostService;
  private final AndroidThreadUtil threadUtil;

  /**
   * The layout must contain the image, title and subtitle ids. The play button is looked up as
   * optional, and the right section is checked for null, so both may be absent.
   */
  public StoryAttachmentViewShare(Context context, int contentViewResId) {
    super(context, null);
    setContentView(contentViewResId);

    image = (UrlImage) getView(R.id.story_attachment_image);
    // No placeholder drawable is used; only the placeholder background colour fills the image
    // area.
    image.setPlaceHolderDrawable(null);
    image.setPlaceholderBackgroundResourceId(R.color.feed_story_photo_placeholder_color);
    titleView = (TextView) getView(R.id.story_attachment_title);
    subtitleView = (TextView) getView(R.id.story_attachment_subtitle);
    playButton = getOptionalView(R.id.share_story_play_button).orNull();

    LinearLayout rightSection = (LinearLayout) getView(R.id.story_attachment_right_section);
    if (rightSection != null) {
      plusButton = new TimelineCollectionPlusButton(getContext());
      rightSection.addView(plusButton);

      confirmationView = new UpdateTimelineCollectionConfirmationView(getContext());
      LinearLayout container = (LinearLayout) getView(R.id.story_attachment_text_container);
      // The confirmation is appended as the last child of the text container.
      container.addView(confirmationView);

      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      confirmationView.setLayoutParams(layoutParams);
    } else {
      plusButton = null;
      confirmationView = null;
    }

    FbInjector injector = getInjector();
    feedImageLoader = injector.getInstance(FeedImageLoader.class);
    rendererOptions = injector.getInstance(FeedRendererOptions.class);
    errorReporter = injector.getInstance(FbErrorReporter.class);
    appCollectionInfoHelper =
        TimelineAppCollectionInfoHelper.getInstance(injector);
    graphPostService = TimelineGraphPostService.getInstance(injector);
    threadUtil = DefaultAndroidThreadUtil.getInstance(injector);

    // tracking node tags
    TrackingNodes.setTrackingNode(this, TrackingNodes.TrackingNode.ATTACHMENT);
    TrackingNodes.setTrackingNode(image, TrackingNodes.TrackingNode.PHOTO);
    TrackingNodes.setTrackingNode(titleView, TrackingNodes.TrackingNode.TITLE);
    TrackingNodes.setTrackingNode(subtitleView, TrackingNodes.TrackingNode.SUBTITLE);
    if (plusButton != null) {
      TrackingNodes.setTrackingNode(plusButton, TrackingNodes.TrackingNode.COLLECTION_ADD_BUTTON);
    }
  }

  @Override
  protected void bindAttachment(GraphQLStoryAttachment attachment) {
    this.attachment = attachment;
    // Tracks only whether the image is shown. It is later combined with the title and subtitle to
    // decide whether the whole view is hidden.
    boolean isVisible = false;

    // Show the image only when the media has one.
    if (attachment.media != null && attachment.media.image != null) {
      image.setVisibility(View.VISIBLE);
      image.setImageParams(feedImageLoader.getImageParams(attachment.media, FeedImageType.Share));
      isVisible = true;

      if (playButton != null) {
        if (attachment.media.isPlayable) {
          playButton.setVisibility(View.VISIBLE);
          // Brought to the front so the play overlay draws above the image.
          playButton.bringToFront();
        } else {
          playButton.setVisibility(View.GONE);
        }
      }
    } else {
      image.setVisibility(View.GONE);
      if (playButton != null) {
        playButton.setVisibility(View.GONE);
      }
    }

    // bindPlusButton reads this.attachment, so the field assignment above must happen first.
    bindPlusButton(attachment);
    if (confirmationView != null) {
      // Clears any confirmation left over from a previously bound attachment.
      confirmationView.setVisibility(View.GONE);
    }

    String title = getTitle(attachment);
    String subTitle = getSubtitle(attachment);
    titleView.setText(title);
    setSubTitleText(subTitle);

    bindAttachmentExtras(attachment);

    // Hide the view when there is neither an image nor any text to show.
    if (!isVisible && StringUtil.isEmpty(title) && StringUtil.isEmpty(subTitle)) {
      setVisibility(View.GONE);
    } else {
      setVisibility(View.VISIBLE);
    }
  }

  /**
   * An empty subtitle only hides the view and leaves its earlier text in place. Subclasses can
   * override this to format the subtitle differently.
   */
  protected void setSubTitleText(String subTitle) {
    if (StringUtil.isEmpty(subTitle)) {
      subtitleView.setVisibility(View.GONE);
    } else {
      subtitleView.setText(subTitle);
      subtitleView.setVisibility(View.VISIBLE);
    }
  }

  private void bindPlusButton(GraphQLStoryAttachment attachment) {
    // Does nothing when there is no button, no bound attachment or no target.
    if (plusButton != null && this.attachment != null && this.attachment.target != null) {
      // The button is hidden unless the attachment has an add-to or remove-from collection action
      // link. Otherwise it is bound to the target with the parent story's tracking codes, or null
      // when there is no parent story.
      if (!attachment.hasActionLinksOfType(
          GraphQLObjectType.ObjectType.AddToTimelineAppCollectionActionLink,
          GraphQLObjectType.ObjectType.RemoveFromTimelineAppCollectionActionLink)) {
        plusButton.setVisibility(View.GONE);
      } else {
        plusButton.bind(this.attachment.target, this, this
            .attachment.getParentStory() != null ? this.attachment.getParentStory()
            .getTrackingCodes() : null);

        // With a divider the button sits flush with zero padding. Without one it gets the margin
        // dimension on top, right and bottom, and none on the left.
        if (plusButton.showsDivider()) {
          getView(R.id.attachment_action_icon_divider).setVisibility(View.VISIBLE);
          plusButton.setPadding(0, 0, 0, 0);
        } else {
          getView(R.id.attachment_action_icon_divider).setVisibility(View.GONE);
          int padding =
              getResources().getDimensionPixelSize(R.dimen.feed_timeline_app_collection_button_margin);
          plusButton.setPadding(0, padding, padding, padding);
        }
      }
    }
  }

  @Override
  public final void onAddToCollection(TimelineCollectionPlusButton button,
      final GraphQLTimelineAppCollection collection, String collectionCurationMethod,
      String timelineShareCurationMethod) {
    // Only the add path passes timeline share curation; removal sends null for it.
    final Action action = Action.ADD;
    updateCollection(collection, collectionCurationMethod, action, timelineShareCurationMethod);
  }

  @Override
  public final void onRemoveFromCollection(TimelineCollectionPlusButton button,
      final GraphQLTimelineAppCollection collection, String collectionCurationMethod) {
    final Action action = Action.REMOVE;
    updateCollection(collection, collectionCurationMethod, action, null);
  }

  private void updateCollection(final GraphQLTimelineAppCollection collection,
      String collectionCurationMethod, final Action action, String timelineShareCurationMethod) {
    // The confirmation is shown before the server replies, but only when there is no target or the
    // target has no save collection.
    if (attachment.target == null || !attachment.target.hasSaveCollection()) {
      updateCollectionConfirmation(collection, action);
    }

    // The source story id is null when the attachment has no parent story.
    String sourceStoryId = (attachment.getParentStory() != null) ?
        attachment.getParentStory().id : null;

    // Every request from this view is tagged with the NATIVE_STORY surface and the ADD_BUTTON
    // mechanism.
    ListenableFuture<OperationResult> future = graphPostService.updateTimelineAppCollection(collection,
        collectionCurationMethod,
        action,
        CurationSurface.NATIVE_STORY,
        CurationMechanism.ADD_BUTTON,
        timelineShareCurationMethod,
        sourceStoryId);

    // onSuccessfulResult confirms the plus button's update. onServiceException reverts the button
    // for the same collection and action, shows the failure on the confirmation view and reports
    // the server exception.
    threadUtil.addCallback(future, new OperationResultFutureCallback() {
      @Override
      protected final void onSuccessfulResult(Object o) {
        refreshPlusButton();
      }

      private void refreshPlusButton() {
        if (attachment.getParentStory() != null) {
          attachment.getParentStory().getTrackingCodes();
        }
        plusButton.confirmUpdate();
      }

      @Override
      protected final void onServiceException(ServiceException serviceException) {
        plusButton.revertUpdate(collection, action);
        updateConfirmationAction(action);
        errorReporter.report("StoryAttachmentViewShare_TimelineAppCollection_update",
            StringLocaleUtil.format("Failed to add item to Timeline Collection due to " +
                "server exception %s.", serviceException.toString()));
      }
    });

  }

  /**
   * Hides the subtitle so the confirmation takes its place; does nothing when the layout has no
   * confirmation view.
   */
  private void updateCollectionConfirmation(final GraphQLTimelineAppCollection collection,
      final Action action) {
    if (confirmationView != null) {
      confirmationView.showConfirmation(collection, action);
      subtitleView.setVisibility(View.GONE);
    }
  }

  private void updateConfirmationAction(final Action action) {
    confirmationView.showFailure(action);
  }
}
