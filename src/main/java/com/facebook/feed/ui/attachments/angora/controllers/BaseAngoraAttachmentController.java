/*
 * Base class for the Angora attachment controllers. bind fills a reused body container in a fixed
 * order from hooks that subclasses override: large image, body size, profile image or date badge,
 * title, subtitle, subtitle line settings, and finally the action area. Each hook defaults to
 * absent (a null URI or text, false, one line, ratio 3.4), and bind hides any view whose hook
 * yields null. A subclass therefore overrides only what it shows. The shared utilities are looked
 * up from the injector once per controller.
 */
package com.facebook.feed.ui.attachments.angora.controllers;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.R;
import com.facebook.feed.annotations.IsFeedAspectRatioImagesEnabled;
import com.facebook.feed.renderer.IFeedUnitRenderer;
import com.facebook.feed.ui.attachments.angora.AngoraAttachmentUtil;
import com.facebook.feed.ui.attachments.angora.AngoraGenericAttachmentView;
import com.facebook.feed.ui.attachments.angora.util.AngoraActionLinkUtil;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.inject.FbInjector;
import com.facebook.text.CustomFontUtil;

import javax.inject.Provider;

public abstract class BaseAngoraAttachmentController {
    protected final Provider<AngoraAttachmentUtil> attachmentUtilProvider;
    protected final AngoraActionLinkUtil actionLinkUtil;
    protected final CustomFontUtil fontUtil;
    protected final Context context;
    /**
     * Injected flag; the share controller reads it to decide whether the large-aspect image is
     * tried.
     */
    protected final Boolean aspectRatioImagesEnabled;
    
    public BaseAngoraAttachmentController(Context context)
    {
        FbInjector injector = FbInjector.get(context);
        this.context = context;
        this.attachmentUtilProvider = injector.getProvider(AngoraAttachmentUtil.class);
        this.actionLinkUtil = AngoraActionLinkUtil.getInstance(injector);
        this.fontUtil = CustomFontUtil.getInstance();
        this.aspectRatioImagesEnabled = injector.getInstance(Boolean.class, IsFeedAspectRatioImagesEnabled.class);
    }
    
    /**
     * addRule with RIGHT_OF replaces the previous anchor for that rule, so a reused container can
     * switch its text between the two image views.
     */
    private static void alignTextToProfileImage(boolean alignToCustomImage, AngoraGenericAttachmentView.AngoraAttachmentBodyContainer container)
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.textContainer.getLayoutParams();
        if (alignToCustomImage) {
            // The text starts after whichever profile image is shown.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.attachment_profile_custom_image);
        } else {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.attachment_profile_image);
        }
        container.textContainer.setLayoutParams(layoutParams);
    }
    
    /**
     * Lets callers join parts with a newline only between non-empty parts. For example, "" then
     * "Desc" gives "Desc", while "Title" then "Desc" gives "Title\nDesc".
     */
    protected static void appendNewlineIfNeeded(SpannableStringBuilder builder)
    {
        if (builder.length() > 0) {
            builder.append("\n");
        }
    }
    
    public final void bind(GraphQLStoryAttachment attachment, AngoraGenericAttachmentView.AngoraAttachmentBodyContainer container, IFeedUnitRenderer renderer)
    {
        Uri primaryUri = this.getPrimaryUri(attachment);
        // A null primary URI hides both the large image and its play icon.
        if (primaryUri == null) {
            container.largeImage.setVisibility(View.GONE);
            container.largeImagePlayIcon.setVisibility(View.GONE);
        } else {
            container.largeImage.setImageParams(primaryUri);
            container.largeImage.setAspectRatio(this.getAspectRatio());
            container.largeImage.setVisibility(View.VISIBLE);
            container.largeImagePlayIcon.setVisibility(this.hasPlayableMedia(attachment) ? View.VISIBLE : View.GONE);
        }
        // Set on every bind because subclasses return different body heights.
        container.bodyView.setLayoutParams(this.buildLayoutParams());
        Uri secondaryUri = this.getSecondaryUri(attachment);
        // With no secondary image, the plain profile image is hidden and the date badge is
        // offered. If the badge binds, the text is aligned right of the custom image; otherwise
        // the custom image is hidden.
        if (secondaryUri == null) {
            container.profileImage.setVisibility(View.GONE);
            container.profileImagePlayIcon.setVisibility(View.GONE);
            if (this.bindDateBadge(attachment, container)) {
                BaseAngoraAttachmentController.alignTextToProfileImage(true, container);
            } else {
                container.customProfileImage.setVisibility(View.GONE);
            }
        } else {
            // A secondary image hides the custom image and aligns the text to the plain profile
            // image.
            container.profileImage.setImageParams(secondaryUri);
            container.profileImage.setVisibility(View.VISIBLE);
            container.customProfileImage.setVisibility(View.GONE);
            BaseAngoraAttachmentController.alignTextToProfileImage(false, container);
            container.profileImagePlayIcon.setVisibility(this.hasPlayableMedia(attachment) ? View.VISIBLE : View.GONE);
        }
        Spannable title = this.getTitleText(attachment);
        // Only null hides the title; an empty Spannable keeps the view visible with no text.
        if (title == null) {
            container.titleText.setVisibility(View.GONE);
        } else {
            container.titleText.setText(title);
            container.titleText.setVisibility(View.VISIBLE);
        }
        Spannable subtitle = this.getSubtitleText(attachment);
        if (subtitle == null) {
            container.subtitleText.setVisibility(View.GONE);
        } else {
            container.subtitleText.setText(subtitle);
            container.subtitleText.setVisibility(View.VISIBLE);
        }
        // Both values are set on every bind so a reused view does not keep another controller's
        // settings. For example, 2 lines apply the event line-spacing dimension as extra spacing,
        // while 1 line resets it to no extra spacing and a multiplier of 1.
        container.subtitleText.setMaxLines(this.getMaxLines());
        if (this.getMaxLines() <= 1) {
            container.subtitleText.setLineSpacing(0.0F, 1.0F);
        } else {
            container.subtitleText.setLineSpacing(this.context.getResources().getDimensionPixelSize(R.dimen.feed_attachment_event_line_spacing), 1.0F);
        }
        // Runs last. Overrides call super first, which hides every action view before they show
        // their own.
        this.bindActionArea(container, attachment, renderer);
    }
    
    protected float getAspectRatio()
    {
        // Default ratio, used for both the fit checks and largeImage sizing unless a subclass
        // overrides it.
        return 3.4F;
    }
    
    protected ViewGroup.LayoutParams buildLayoutParams()
    {
        // Full width at the util's standard body height; the event controller overrides this with
        // the event body height.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.attachmentUtilProvider.get().getBodyHeight());
    }
    
    protected Uri getPrimaryUri(GraphQLStoryAttachment attachment)
    {
        return null;
    }
    
    protected Uri getSecondaryUri(GraphQLStoryAttachment attachment)
    {
        return null;
    }
    
    protected boolean hasPlayableMedia(GraphQLStoryAttachment attachment)
    {
        return false;
    }
    
    protected Spannable getTitleText(GraphQLStoryAttachment attachment)
    {
        return null;
    }
    
    protected Spannable getSubtitleText(GraphQLStoryAttachment attachment)
    {
        return null;
    }
    
    protected int getMaxLines()
    {
        return 1;
    }
    
    protected void bindActionArea(AngoraGenericAttachmentView.AngoraAttachmentBodyContainer container, GraphQLStoryAttachment attachment, IFeedUnitRenderer renderer)
    {
        // Every action view is hidden because containers are reused; LEFT_OF ends the text at
        // the divider.
        container.actionIconDivider.setVisibility(View.GONE);
        container.actionIcon.setVisibility(View.GONE);
        container.ratingBar.setVisibility(View.GONE);
        container.actionButton.setVisibility(View.GONE);
        container.callToActionButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.textContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.attachment_action_icon_divider);
        container.textContainer.setLayoutParams(layoutParams);
    }
    
    protected boolean bindDateBadge(GraphQLStoryAttachment attachment, AngoraGenericAttachmentView.AngoraAttachmentBodyContainer container)
    {
        // Default shows no badge. An override that returns true must have made customProfileImage
        // visible, because bind then aligns the text right of it.
        return false;
    }
}
