/*
 * Looks up the item view's child widgets by resource id and keeps them in final fields, so binding
 * code can reach them without repeating the lookups. It also tags the title, description, install
 * button, social and sponsored lines, play button and video area with tracking nodes, so a tapped
 * widget can be identified in analytics events.
 */
package com.facebook.feed.ui.itemlistfeedunits.neko;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.widget.images.AspectRatioAwareUrlImage;
import com.facebook.widget.images.UrlImage;

public class DigitalGoodFeedUnitItemView$ViewContainer {
   final DigitalGoodFeedUnitItemView itemView;
   public final LinearLayout itemContainer;
   public final LinearLayout headerContainer;
   public final UrlImage profileImage;
   public final AspectRatioAwareUrlImage bannerImage;
   public final TextView itemName;
   public final TextView itemNameHeader;
   public final TextView description;
   public final RatingBar ratingBar;
   public final TextView socialContext;
   public final TextView sponsoredContext;
   public final TextView installButton;
   public final ImageView playButton;
   public final RelativeLayout videoParent;

   /**
    * Must be built after the item view has inflated its layout, because each getView call finds a
    * child of that layout by id. The item view's constructor creates it right after
    * setContentView. bind checks profileImage, itemNameHeader, installButton and sponsoredContext
    * for null before using them, so it tolerates a layout that lacks those children.
    */
   public DigitalGoodFeedUnitItemView$ViewContainer(DigitalGoodFeedUnitItemView itemView) {
      this.itemView = itemView;
      this.itemContainer = (LinearLayout)this.itemView.getView(R.id.feed_app_ad_unit_item_container);
      this.headerContainer = (LinearLayout)this.itemView.getView(R.id.feed_app_ad_unit_item_header_container);
      this.profileImage = (UrlImage)this.itemView.getView(R.id.profile_image);
      this.bannerImage = (AspectRatioAwareUrlImage)this.itemView.getView(R.id.feed_app_ad_banner);
      this.itemName = (TextView)this.itemView.getView(R.id.feed_app_ad_item_name);
      this.itemNameHeader = (TextView)this.itemView.getView(R.id.feed_app_ad_item_name_header);
      this.description = (TextView)this.itemView.getView(R.id.feed_app_ad_description);
      this.ratingBar = (RatingBar)this.itemView.getView(R.id.feed_app_ad_rating);
      this.socialContext = (TextView)this.itemView.getView(R.id.feed_app_ad_social_context);
      this.sponsoredContext = (TextView)this.itemView.getView(R.id.feed_app_ad_sponsored_context);
      this.installButton = (TextView)this.itemView.getView(R.id.feed_app_ad_install_button);
      this.playButton = (ImageView)this.itemView.getView(R.id.button_camera_video_play);
      this.videoParent = (RelativeLayout)this.itemView.getView(R.id.story_attachment_video_parent);
      // These nodes are what TrackingNodes.attachTrackingInfo later reads from a clicked view. For
      // example, the play button's GENERIC_CALL_TO_ACTION_BUTTON node is added to the video click
      // event when that button is tapped.
      TrackingNodes.setTrackingNode(this.itemName, TrackingNodes.TrackingNode.TITLE);
      TrackingNodes.setTrackingNode(this.description, TrackingNodes.TrackingNode.DESCRIPTION);
      TrackingNodes.setTrackingNode(this.installButton, TrackingNodes.TrackingNode.INSTALL_ACTION);
      TrackingNodes.setTrackingNode(this.socialContext, TrackingNodes.TrackingNode.SOCIAL_CONTEXT);
      TrackingNodes.setTrackingNode(this.sponsoredContext, TrackingNodes.TrackingNode.SPONSORED_CONTEXT);
      TrackingNodes.setTrackingNode(this.playButton, TrackingNodes.TrackingNode.GENERIC_CALL_TO_ACTION_BUTTON);
      TrackingNodes.setTrackingNode(this.videoParent, TrackingNodes.TrackingNode.VIDEO);
   }
}
