/*
 * Binds link-share attachments. The large image is chosen from the large-aspect image and then the
 * regular media image; a media image that cannot fill the large slot goes to the small profile
 * slot instead. The title is the link title with its description below it, and the subtitle is the
 * source text. The action area shows one of three things: the timeline collection plus action, a
 * like-page action link, or a star rating with an open-link call-to-action button.
 */
package com.facebook.feed.ui.attachments.angora.controllers;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.R;
import com.facebook.feed.renderer.IFeedUnitRenderer;
import com.facebook.feed.ui.attachments.angora.AngoraGenericAttachmentView;
import com.facebook.feed.ui.attachments.angora.util.TimelineCollectionPlusAction;
import com.facebook.graphql.enums.GraphQLObjectType;
import com.facebook.graphql.model.FeedStoryAttachmentTarget;
import com.facebook.graphql.model.GraphQLStoryActionLink;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.google.common.base.Strings;

public class AngoraShareAttachmentController extends BaseAngoraAttachmentController {
    
    private final TimelineCollectionPlusAction timelineCollectionPlusAction;
    
    public AngoraShareAttachmentController(Context context)
    {
        super(context);
        this.timelineCollectionPlusAction = new TimelineCollectionPlusAction(context);
    }
    
    @Override
    public final float getAspectRatio()
    {
        // Overrides the base 3.4. It is used both by the fit checks below and by base bind when
        // sizing largeImage.
        return 1.9318181F;
    }
    
    @Override
    protected Uri getPrimaryUri(GraphQLStoryAttachment attachment)
    {
        // The large-aspect image is tried only while the injected flag is on. Each candidate must
        // pass the util's fit check at this ratio, and null makes base bind hide the large image.
        if (this.aspectRatioImagesEnabled && attachment.hasMediaImageLargeAspect()
                && this.attachmentUtilProvider.get().canDisplayAtAspectRatio(attachment.getMediaImageLargeAspect(), this.getAspectRatio())) {
            return Uri.parse(attachment.getMediaImageLargeAspect().uriString);
        }
        if (attachment.hasMediaImage()
                && this.attachmentUtilProvider.get().canDisplayAtAspectRatio(attachment.getMediaImage(), this.getAspectRatio())) {
            return Uri.parse(attachment.getMediaImage().uriString);
        }
        return null;
    }
    
    @Override
    protected Uri getSecondaryUri(GraphQLStoryAttachment attachment)
    {
        // Returns the media image only when it exists and does not fit the ratio, so it goes to
        // the small profile slot. An image that fits returns null here, because getPrimaryUri
        // takes it instead.
        if (!attachment.hasMediaImage()
                || this.attachmentUtilProvider.get().canDisplayAtAspectRatio(attachment.getMediaImage(), this.getAspectRatio())) {
            return null;
        }
        return Uri.parse(attachment.getMediaImage().uriString);
    }
    
    @Override
    protected final boolean hasPlayableMedia(GraphQLStoryAttachment attachment)
    {
        // The play icon is shown only when there is a media image and the media is playable.
        return attachment.hasMediaImage() && attachment.getMedia().isPlayable;
    }
    
    @Override
    protected final Spannable getTitleText(GraphQLStoryAttachment attachment)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!Strings.isNullOrEmpty(attachment.title)) {
            builder.append(attachment.title);
            // 17 is the value of Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The span covers only the title,
            // so "Title" plus description "Desc" gives "Title\nDesc" with just "Title" styled.
            builder.setSpan(this.fontUtil.getTitleSpan(), 0, attachment.title.length(), 17);
        }
        if ((attachment.getDescription() != null) && (!Strings.isNullOrEmpty(attachment.getDescription().text))) {
            BaseAngoraAttachmentController.appendNewlineIfNeeded(builder);
            builder.append(attachment.getDescription().text);
        }
        return builder;
    }
    
    @Override
    protected final Spannable getSubtitleText(GraphQLStoryAttachment attachment)
    {
        // A missing source returns null, which makes base bind hide the subtitle view.
        if (attachment.getSource() == null) {
            return null;
        }
        return SpannableStringBuilder.valueOf(attachment.getSource().text);
    }
    
    @Override
    protected final void bindActionArea(AngoraGenericAttachmentView.AngoraAttachmentBodyContainer container, GraphQLStoryAttachment attachment, IFeedUnitRenderer renderer)
    {
        // Reset runs before super hides the other action views, so a reused container drops a plus
        // action left by an earlier attachment.
        this.timelineCollectionPlusAction.reset(container);
        super.bindActionArea(container, attachment, renderer);
        FeedStoryAttachmentTarget target = attachment.target;
        // The checks run in order and the first match wins: an external-URL target with a save
        // collection, then add/remove timeline collection links, then a like-page link, and only
        // otherwise the rating and open-link button.
        if ((target != null) && (target.objectType.getType() == GraphQLObjectType.ObjectType.ExternalUrl) && target.hasSaveCollection()) {
            this.timelineCollectionPlusAction.bind(container, attachment);
        } else if (attachment.hasActionLinksOfType(
                GraphQLObjectType.ObjectType.AddToTimelineAppCollectionActionLink,
                GraphQLObjectType.ObjectType.RemoveFromTimelineAppCollectionActionLink)) {
            this.timelineCollectionPlusAction.bind(container, attachment);
        } else if (attachment.hasActionLinksOfType(GraphQLObjectType.ObjectType.LikePageActionLink)) {
            this.actionLinkUtil.bind(container, attachment);
        } else {
            if ((target != null) && (target.rating != null)) {
                // Scales the rating's share of its scale to the bar's star count, so a full-scale
                // rating fills every star.
                double ratio = target.rating.value / target.rating.scale;
                container.ratingBar.setRating((float) (ratio * container.ratingBar.getNumStars()));
                container.ratingBar.setVisibility(View.VISIBLE);
            }
            GraphQLStoryActionLink openLink = attachment.getFirstActionLinkOfType(GraphQLObjectType.ObjectType.LinkOpenActionLink);
            // A link without a title is skipped entirely, leaving the text anchored to the divider
            // as super set it.
            if ((openLink != null) && (!Strings.isNullOrEmpty(openLink.title))) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.textContainer.getLayoutParams();
                // LEFT_OF replaces the divider anchor set by super so the text stops
                // before the button, even if the renderer later declines the link.
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.attachment_call_to_action_button);
                container.textContainer.setLayoutParams(layoutParams);
                // The button's text is set and the button shown only when the renderer accepts the
                // link.
                if (renderer.setupActionLink(container.callToActionButton, attachment, openLink)) {
                    container.callToActionButton.setText(openLink.title);
                    container.callToActionButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
