/*
 * Shows one digital good in the feed. bind validates the item, fills the banner, icon, rating,
 * names, description, action text and social and sponsored lines, then wires two clicks: a
 * whole-view click that performs the item's action, and a play-button click that logs an event and
 * opens a video player. An invalid item hides the view and reports a warning through
 * LogWarningRunnable on the injected executor. The mode field remembers whether the single or the
 * scrolling look is applied, so padding, line limits and background change only when the mode
 * actually switches. A global layout listener on the item name hides the rating bar whenever the
 * name wraps onto two or more lines.
 */
package com.facebook.feed.ui.itemlistfeedunits.neko;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.R;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.executors.DefaultExecutorService;
import com.facebook.common.util.SizeUtil;
import com.facebook.feed.analytics.NewsFeedAnalyticsEventBuilder;
import com.facebook.feed.platformads.DigitalGoodItemAction;
import com.facebook.feed.platformads.DigitalGoodsVideoPlayer;
import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.feed.ui.PagerItemWrapperLayout;
import com.facebook.feed.util.FeedRenderUtils;
import com.facebook.graphql.model.GraphQLDigitalGoodFeedUnitItem;
import com.facebook.inject.FbInjector;
import com.facebook.widget.RecyclableView;
import com.google.common.base.Strings;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

public class DigitalGoodFeedUnitItemView extends PagerItemWrapperLayout implements ViewTreeObserver.OnGlobalLayoutListener, RecyclableView {
   /**
    * Package-private because LogWarningRunnable reads it on the executor thread when it reports a
    * warning.
    */
   FbErrorReporter errorReporter;
   private boolean hasBeenAttached;
   private NewsFeedAnalyticsEventBuilder analyticsEventBuilder;
   private ExecutorService executor;
   private FeedRenderUtils renderUtils;
   /**
    * Starts as SINGLE. As a result, the first setSingleMode call changes nothing and the inflated
    * layout's own settings give the single look until setScrollingMode has run once.
    */
   private DigitalGoodFeedUnitItemView$Mode mode;
   private final DigitalGoodFeedUnitItemView$ViewContainer viewContainer;

   public DigitalGoodFeedUnitItemView(Context context) {
      super(context, null);
      this.mode = DigitalGoodFeedUnitItemView$Mode.SINGLE;
      this.setContentView(R.layout.feed_app_ad_unit_item);
      // Injection must happen before bind, since logWarning needs the executor and
      // LogWarningRunnable needs the error reporter.
      FbInjector.inject(DigitalGoodFeedUnitItemView.class, this, context);
      // Created after setContentView, because the container looks up children of the inflated
      // layout.
      this.viewContainer = new DigitalGoodFeedUnitItemView$ViewContainer(this);
      // The listener runs after every layout pass of the tree, which lets onGlobalLayout react to
      // how many lines the name actually wraps to.
      this.viewContainer.itemName.getViewTreeObserver().addOnGlobalLayoutListener(this);
      this.viewContainer.itemNameHeader.setTextColor(this.getResources().getColor(R.color.feed_story_link_text_color));
      TrackingNodes.setTrackingNode(this, TrackingNodes.TrackingNode.DIGITAL_GOOD);
   }

   /**
    * Receives the collaborators at injection time. logWarning uses the executor, and
    * LogWarningRunnable uses the error reporter.
    */
   @Inject
   public final void injectDependencies(NewsFeedAnalyticsEventBuilder analyticsEventBuilder, FbErrorReporter errorReporter, @DefaultExecutorService ExecutorService executor, FeedRenderUtils renderUtils) {
      this.analyticsEventBuilder = analyticsEventBuilder;
      this.errorReporter = errorReporter;
      this.executor = executor;
      this.renderUtils = renderUtils;
   }

   /**
    * mediaAspectRatio below zero means the item's own ratio is used. With a ratio of zero or more,
    * allowMediaOverflow switches the banner to FIT_XY so it stretches to that ratio. For example,
    * (-1, false) takes the item's ratio, while (1.5, true) stretches the banner to 1.5.
    */
   public final void bind(GraphQLDigitalGoodFeedUnitItem digitalGoodFeedUnit, boolean singleItem, float mediaAspectRatio, boolean allowMediaOverflow) {
      if(!this.isValidItem(digitalGoodFeedUnit)) {
         this.setVisibility(View.GONE);
      } else {
         this.setVisibility(View.VISIBLE);
         // isValidItem has already ensured that media, media.image and a non-empty uriString
         // exist, so these dereferences are covered.
         this.viewContainer.bannerImage.setImageParams(Uri.parse(digitalGoodFeedUnit.media.image.uriString));
         if(mediaAspectRatio < 0.0F) {
            mediaAspectRatio = digitalGoodFeedUnit.getMediaAspectRatio();
         } else if(allowMediaOverflow) {
            this.viewContainer.bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
         }

         this.viewContainer.bannerImage.setAspectRatio(mediaAspectRatio);
         if(this.viewContainer.profileImage != null) {
            this.viewContainer.profileImage.setImageParams(Uri.parse(digitalGoodFeedUnit.icon.uriString));
         }

         // For example, a value of 4 on a scale of 10 gives 4 * 5 / 10 = 2.0 stars. Making the bar
         // visible here restores it for a view that onGlobalLayout hid during an earlier bind.
         if(digitalGoodFeedUnit.starRating != null) {
            this.viewContainer.ratingBar.setVisibility(View.VISIBLE);
            // Scale the rating to a five-star range.
            this.viewContainer.ratingBar.setRating((float)(digitalGoodFeedUnit.starRating.value * 5.0D / digitalGoodFeedUnit.starRating.scale));
         } else {
            this.viewContainer.ratingBar.setVisibility(View.GONE);
         }

         if(this.viewContainer.itemNameHeader != null) {
            this.viewContainer.itemNameHeader.setText(digitalGoodFeedUnit.name);
         }

         // The product name is preferred, and the item name fills in when the product name is null
         // or empty.
         if(Strings.isNullOrEmpty(digitalGoodFeedUnit.productName)) {
            this.viewContainer.itemName.setText(digitalGoodFeedUnit.name);
         } else {
            this.viewContainer.itemName.setText(digitalGoodFeedUnit.productName);
         }

         if(digitalGoodFeedUnit.body != null) {
            this.viewContainer.description.setText(digitalGoodFeedUnit.body.text);
         } else {
            // Clearing the text keeps a reused view from showing the previous item's description.
            this.viewContainer.description.setText("");
         }

         // Applies the item's own action text first. setupViewClick overwrites it later when the
         // built action carries non-empty text.
         this.setActionText(digitalGoodFeedUnit, null);
         // When the layout has a separate sponsored line, the context and the sponsored label go
         // to their own views. Otherwise both share socialContext: with both present, the context
         // is formatted into feed_sponsored_context; with only one present, that one is shown;
         // with neither, the line is cleared.
         if(this.viewContainer.sponsoredContext != null) {
            if(digitalGoodFeedUnit.contextSentence != null && !Strings.isNullOrEmpty(digitalGoodFeedUnit.contextSentence.text)) {
               this.viewContainer.socialContext.setText(digitalGoodFeedUnit.contextSentence.text);
            } else {
               this.viewContainer.socialContext.setText("");
            }

            if(digitalGoodFeedUnit.sponsoredData != null) {
               this.viewContainer.sponsoredContext.setText(FeedRenderUtils.getSponsoredLabel(this.getContext(), digitalGoodFeedUnit.sponsoredData));
            } else {
               this.viewContainer.sponsoredContext.setText("");
            }
         } else if(digitalGoodFeedUnit.contextSentence != null && !Strings.isNullOrEmpty(digitalGoodFeedUnit.contextSentence.text)) {
            if(digitalGoodFeedUnit.sponsoredData != null) {
               this.viewContainer.socialContext.setText(this.getContext().getString(R.string.feed_sponsored_context, digitalGoodFeedUnit.contextSentence.text));
            } else {
               this.viewContainer.socialContext.setText(digitalGoodFeedUnit.contextSentence.text);
            }
         } else if(digitalGoodFeedUnit.sponsoredData != null) {
            this.viewContainer.socialContext.setText(FeedRenderUtils.getSponsoredLabel(this.getContext(), digitalGoodFeedUnit.sponsoredData));
         } else {
            this.viewContainer.socialContext.setText("");
         }

         // This is the DIGITAL_GOOD node set in the constructor, handed to the action so that its
         // handling can identify this view.
         TrackingNodes.TrackingNode trackingNode = TrackingNodes.getTrackingNode(this);
         DigitalGoodItemAction digitalGoodItemAction = new DigitalGoodItemAction(digitalGoodFeedUnit, this.getContext(), trackingNode);
         this.setupViewClick(digitalGoodItemAction);
         this.setupVideoClick(digitalGoodItemAction);
         // The mode methods return early when the view is already in the requested mode, so
         // calling one on every bind costs little.
         if(singleItem) {
            this.setSingleMode();
         } else {
            this.setScrollingMode();
         }
      }

   }

   /**
    * Gives the full-width look: no card background, top-only header padding, a description with no
    * line limit or ellipsis, a header of up to two lines, and a 1dp top margin above the video.
    */
   public final void setSingleMode() {
      if(this.mode != DigitalGoodFeedUnitItemView$Mode.SINGLE) {
         this.viewContainer.itemContainer.setBackgroundDrawable(null);
         int titlePaddingVerPixels = this.getResources().getDimensionPixelSize(R.dimen.feed_digital_goods_description_margin);
         this.viewContainer.headerContainer.setPadding(0, titlePaddingVerPixels, 0, 0);
         this.viewContainer.description.setPadding(0, 0, 0, 0);
         this.viewContainer.description.setMinLines(1);
         this.viewContainer.description.setMaxLines(Integer.MAX_VALUE);
         this.viewContainer.description.setEllipsize(null);
         this.viewContainer.itemNameHeader.setMaxLines(2);
         LinearLayout.LayoutParams videoParentLayoutParams = (LinearLayout.LayoutParams)this.viewContainer.videoParent.getLayoutParams();
         videoParentLayoutParams.topMargin = SizeUtil.dpToPx(this.getContext(), 1.0F);
         this.viewContainer.videoParent.setLayoutParams(videoParentLayoutParams);
         this.mode = DigitalGoodFeedUnitItemView$Mode.SINGLE;
      }

   }

   /**
    * Gives the card look: background drawable, header padding on the sides and top, side padding
    * on the description, exactly three description lines ending in an ellipsis, a one-line header,
    * and no top margin on the video.
    */
   public final void setScrollingMode() {
      if(this.mode != DigitalGoodFeedUnitItemView$Mode.SCROLLING) {
         LinearLayout.LayoutParams videoParentLayoutParams = (LinearLayout.LayoutParams)this.viewContainer.videoParent.getLayoutParams();
         videoParentLayoutParams.topMargin = 0;
         this.viewContainer.videoParent.setLayoutParams(videoParentLayoutParams);
         this.viewContainer.itemContainer.setBackgroundResource(R.drawable.feed_app_item_background);
         int titlePaddingVerPixels = this.getResources().getDimensionPixelSize(R.dimen.feed_digital_goods_description_margin);
         this.viewContainer.headerContainer.setPadding(titlePaddingVerPixels, titlePaddingVerPixels, titlePaddingVerPixels, 0);
         this.viewContainer.description.setPadding(titlePaddingVerPixels, 0, titlePaddingVerPixels, 0);
         this.viewContainer.description.setLines(3);
         this.viewContainer.description.setEllipsize(TextUtils.TruncateAt.END);
         this.viewContainer.itemNameHeader.setMaxLines(1);
         this.mode = DigitalGoodFeedUnitItemView$Mode.SCROLLING;
      }

   }

   /**
    * This only hides the bar and never shows it again; bind shows it again on the next bind when
    * the item has a rating. A one-line name leaves the bar as bind set it.
    */
   @Override
   public void onGlobalLayout() {
      if(this.viewContainer.itemName.getLineCount() >= 2) {
         this.viewContainer.ratingBar.setVisibility(View.GONE);
      }

   }

   /**
    * The video needs both a non-empty playable URL and the isPlayable flag. The event and intent
    * are built once per bind and held by the listener, so a tap reuses them.
    */
   private void setupVideoClick(DigitalGoodItemAction digitalGoodAction) {
      GraphQLDigitalGoodFeedUnitItem digitalGoodFeedUnit = digitalGoodAction.item;
      if(!Strings.isNullOrEmpty(digitalGoodFeedUnit.media.playableUrlString) && digitalGoodFeedUnit.media.isPlayable) {
         String targetId = digitalGoodFeedUnit.target.id;
         boolean isSponsored = digitalGoodFeedUnit.sponsoredData != null;

         HoneyClientEvent videoHoneyEvent = NewsFeedAnalyticsEventBuilder.createVideoClickEvent(targetId, isSponsored, digitalGoodFeedUnit.getTrackingCodes(), StoryRenderContext.NEWSFEED);
         Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(digitalGoodFeedUnit.media.playableUrlString), this.getContext(), DigitalGoodsVideoPlayer.class);
         // The player receives the whole item and the action's text as extras under the keys
         // "item" and "action_text".
         videoIntent.putExtra("item", digitalGoodFeedUnit);
         videoIntent.putExtra("action_text", digitalGoodAction.actionText);
         AnalyticsLogger analyticsLogger = FbInjector.get(this.getContext()).getInstance(AnalyticsLogger.class);
         this.viewContainer.playButton.setOnClickListener(new VideoClickListener(this, videoHoneyEvent, analyticsLogger, videoIntent));
         this.viewContainer.playButton.setVisibility(View.VISIBLE);
      } else {
         // Hides the play button for items without a playable video.
         this.viewContainer.playButton.setVisibility(View.GONE);
      }

   }

   /**
    * Precedence: the explicit actionText argument, then the item's own actionText, then an empty
    * string. Nothing happens when the layout has no install button.
    */
   private void setActionText(GraphQLDigitalGoodFeedUnitItem digitalGoodFeedUnit, String actionText) {
      if(this.viewContainer.installButton != null) {
         if(!Strings.isNullOrEmpty(actionText)) {
            this.viewContainer.installButton.setText(actionText);
         } else if(!Strings.isNullOrEmpty(digitalGoodFeedUnit.actionText)) {
            this.viewContainer.installButton.setText(digitalGoodFeedUnit.actionText);
         } else {
            this.viewContainer.installButton.setText("");
         }
      }

   }

   private void setupViewClick(DigitalGoodItemAction digitalGoodAction) {
      this.setActionText(digitalGoodAction.item, digitalGoodAction.actionText);
      // A tap anywhere on the item view performs the same action whose text was just written to
      // the install button.
      this.setOnClickListener(new ViewClickListener(this, digitalGoodAction));
   }

   /**
    * The checks run in order and the first failure logs its warning. For example, a banner image
    * with width 0 fails the third check even when its URI is present.
    */
   private boolean isValidItem(GraphQLDigitalGoodFeedUnitItem digitalGoodFeedUnit) {
      boolean validItem = true;
      if(digitalGoodFeedUnit == null) {
         this.logWarning("item cannot be null");
         validItem = false;
      } else if(digitalGoodFeedUnit.media == null) {
         this.logWarning("unit contains media.  Tracking:%s", digitalGoodFeedUnit.getTrackingCodes());
         validItem = false;
      } else if(digitalGoodFeedUnit.media.image == null || TextUtils.isEmpty(digitalGoodFeedUnit.media.image.uriString) || digitalGoodFeedUnit.media.image.width == 0 || digitalGoodFeedUnit.media.image.height == 0) {
         this.logWarning("app to display does not have a valid banner.  Tracking:%s", digitalGoodFeedUnit.getTrackingCodes());
         validItem = false;
      }

      return validItem;
   }

   /**
    * Formatting and reporting both happen later on the executor thread, not on the calling thread.
    */
   private void logWarning(String errorMessage, Object... args) {
      this.executor.execute(new LogWarningRunnable(this, errorMessage, args));
   }

   public DigitalGoodFeedUnitItemView$ViewContainer getViewContainer() {
      return this.viewContainer;
   }

   public final void onVisibilityChanged(boolean visible) {
   }

   public final void onRecycle() {
   }

   /**
    * The flag is only stored and returned by this view; its meaning comes from whoever sets it.
    */
   public void setHasBeenAttached(boolean hasBeenAttached) {
      this.hasBeenAttached = hasBeenAttached;
   }

   public final boolean hasBeenAttached() {
      return this.hasBeenAttached;
   }
}
