/*
 * Shows one substory of a gallery as a vertical, padded card. Binding an attachment walks up to
 * its parent story and that story's parent (the root). It then re-renders the parent's attachments
 * into the attachments section, and shows the feedback bar only when the root displays a substory
 * gallery and the parent has feedback. Binding clears the margins and background of the attachment
 * view and keeps copies in fields that unbinding restores, so bind and unbind must alternate.
 * setGallery passes the gallery on to direct children of the attachments section that keep their
 * index in step with it.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.R;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.analytics.view.tracking.TrackingNodes.TrackingNode;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.feed.renderer.FeedUnitViewStyle;
import com.facebook.feed.ui.SubStoryGallery;
import com.facebook.feed.ui.SubStoryGallery.ISynchronizeSubStoryGalleryIndex;
import com.facebook.feed.ui.footer.TwoLineFeedbackView;
import com.facebook.graphql.model.Feedbackable;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.google.common.base.Optional;

public class SubStoryGalleryItemView extends StoryAttachmentView {
  private final StoryAttachmentsSection attachmentsSection;
  private final TwoLineFeedbackView feedbackBar;
  private final View blingBarPlaceholder;
  private final View blingBarDivider;
  private final View blingBarContainer;

  private FbErrorReporter errorReporter;

  /**
   * Replaced on each bind. After an early return it can hold the value from an earlier bind.
   */
  private GraphQLStory parentStory;
  /**
   * Can stay null after a bind that goes on; the feedback bar is then hidden.
   */
  private GraphQLStory rootStory;
  /**
   * A copy taken at bind and cleared at unbind, so it is null whenever nothing is waiting to be
   * restored.
   */
  private MarginLayoutParams savedMarginParams;
  private Drawable savedBackground;

  public SubStoryGalleryItemView(Context context) {
    super(context, null);
    errorReporter = getInjector().getInstance(FbErrorReporter.class);
    setOrientation(LinearLayout.VERTICAL);
    setBackgroundResource(R.drawable.feed_story_bg);
    // getDimension returns pixels as a float; the cast drops the fraction, so 2.5px becomes 2px.
    int padding = (int) context.getResources().getDimension(R.dimen.two_dp);
    setPadding(padding, padding, padding, padding);

    setContentView(R.layout.feed_substory_gallery_attachment);
    attachmentsSection = (StoryAttachmentsSection) getView(R.id.feed_substory_attachments);

    feedbackBar = (TwoLineFeedbackView) getView(R.id.feed_substory_gallery_attachment_feedback_bar);
    feedbackBar.setDisableBlingBarAnimation(true);

    blingBarPlaceholder = getView(R.id.feed_substory_gallery_attachment_bling_bar_placeholder_view);
    blingBarDivider = getView(R.id.feed_substory_gallery_attachment_bling_bar_divider);
    blingBarContainer = getView(R.id.feed_feedback_bling_bar_container);
    // The same id is also looked up inside the feedback bar; only a view found there gets a
    // transparent background.
    View blingbar = feedbackBar.findViewById(R.id.feed_feedback_bling_bar_container);
    if (blingbar != null) {
      blingbar.setBackgroundResource(R.color.transparent);
    }

    // Tracking codes
    TrackingNodes.setTrackingNode(this, TrackingNode.SUBSTORY);
    TrackingNodes.setTrackingNode(attachmentsSection, TrackingNode.SUB_ATTACHMENT);
    TrackingNodes.setTrackingNode(feedbackBar, TrackingNode.FEEDBACK_SECTION);
  }

  @Override
  protected final void bindAttachment(GraphQLStoryAttachment attachment) {
    this.parentStory = attachment.getParentStory();
    // With no parent story, binding stops here, so the views keep whatever state they had before.
    if (parentStory == null) {
      errorReporter.softReport("BadSubStoryGalleryBinding",
          "Tried to bind a SubStoryGalleryItemView to an attachment with no parent story.");
      return;
    }

    this.rootStory = this.parentStory.parent;
    // A missing root is only reported; binding goes on.
    if (rootStory == null) {
      errorReporter.softReport("BadSubStoryGalleryBinding",
          "Tried to bind a SubStoryGalleryItemView to an attachment with no root story.");
    }

    // Clear the story's rendered attachments before binding them again.
    parentStory.clearRenderedAttachments();

    attachmentsSection.bind(parentStory, bindingContext);

    // Remove the attachment's margins and background, saving them for unbinding
    Optional<View> attachmentDividerOpt = getOptionalView(R.id.feed_story_attachment);
    if (attachmentDividerOpt.isPresent()) {
      ViewGroup.LayoutParams divider = attachmentDividerOpt.get().getLayoutParams();
      // Only MarginLayoutParams carry margins. They are copied with the copy constructor because
      // the params object is then changed in place.
      if (divider instanceof MarginLayoutParams) {
        savedMarginParams = new MarginLayoutParams((MarginLayoutParams) divider);
        ((MarginLayoutParams)divider).setMargins(0, 0, 0, 0);
        // Setting the params again makes the layout pick up the zeroed margins.
        attachmentDividerOpt.get().setLayoutParams(divider);
      }

      // Saved even when null; unbind restores it only when non-null.
      savedBackground = attachmentDividerOpt.get().getBackground();
      attachmentDividerOpt.get().setBackgroundResource(
          R.drawable.feed_transparent_background_selector);
    }

    // Without a root story, a substory gallery on it or feedback, the bar, placeholder and divider
    // are all hidden.
    if (rootStory != null && rootStory.shouldDisplaySubStoryGallery() && parentStory.getFeedback() != null) {
      feedbackBar.setVisibility(View.VISIBLE);
      feedbackBar.bind(parentStory, FeedUnitViewStyle.SUBSTORY, bindingContext);
      // Runs only on this branch, where rootStory is known to be non-null, which
      // updateBlingBarVisibility relies on.
      updateBlingBarVisibility();
    } else {
      feedbackBar.setVisibility(View.GONE);
      blingBarPlaceholder.setVisibility(View.GONE);
      blingBarDivider.setVisibility(View.GONE);
    }
  }

  public void setGallery(SubStoryGallery gallery) {
    // Only direct children are checked, not deeper descendants.
    int childCount  = attachmentsSection.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = attachmentsSection.getChildAt(i);
      if (child instanceof ISynchronizeSubStoryGalleryIndex) {
        ((ISynchronizeSubStoryGalleryIndex) child).setGallery(gallery);
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measure with an unspecified height
    super.onMeasure(widthMeasureSpec, 0);
  }

  @Override
  public final void unbindAttachment() {
    Optional<View> attachmentDividerOpt = getOptionalView(R.id.feed_story_attachment);
    if (attachmentDividerOpt.isPresent()) {
      ViewGroup.LayoutParams divider = attachmentDividerOpt.get().getLayoutParams();
      // Margins are restored only if bind saved them. The field is then cleared, so a second
      // unbind with no bind in between changes nothing.
      if ((savedMarginParams != null) && (divider instanceof MarginLayoutParams)) {
        ((MarginLayoutParams) divider).setMargins(savedMarginParams.leftMargin,
            savedMarginParams.topMargin, savedMarginParams.rightMargin,
            savedMarginParams.bottomMargin);
        savedMarginParams = null;
      }
      if (savedBackground != null) {
        attachmentDividerOpt.get().setBackgroundDrawable(savedBackground);
        savedBackground = null;
      }
    }
    // The attachment view is restored before the section and the superclass unbind.
    attachmentsSection.unbind();
    super.unbindAttachment();
  }

  private void updateBlingBarVisibility() {
    if (parentStory == null) {
      return;
    }
    boolean shouldShowSubStoryBlingBar = hasEngagement(parentStory);

    // Show the bling bar placeholder if any other substories have engagement
    boolean shouldShowPlaceholder = false;
    // Siblings are only scanned when this substory has no engagement of its own.
    if (!shouldShowSubStoryBlingBar && rootStory.substories != null) {
      for (GraphQLStory substory : rootStory.substories) {
        // This compares references, which skips the current substory itself.
        if ((parentStory != substory) && hasEngagement(substory)) {
          shouldShowPlaceholder = true;
          break;
        }
      }
    }

    blingBarContainer.setVisibility(shouldShowSubStoryBlingBar ? View.VISIBLE : View.GONE);
    blingBarPlaceholder.setVisibility(shouldShowPlaceholder ? View.VISIBLE : View.GONE);
    // Example: the parent has 0 comments and 0 likes and a sibling has 2 likes. The container is
    // gone, the placeholder is visible, and the divider is invisible but still takes space.
    blingBarDivider.setVisibility(shouldShowSubStoryBlingBar ? View.VISIBLE : View.INVISIBLE);
  }

  private static boolean hasEngagement(Feedbackable model) {
    // A null model counts as having no engagement.
    return model != null && (model.getCommentsCount() > 0 || model.getLikesCount() > 0);
  }
}
