/*
 * Shows one story attachment in the angora layout. The constructor inflates the layout, looks up
 * its child views once into a body container, and tags the view, title and action icon for
 * tracking. Each bind picks a controller by the attachment's target type: events go to the event
 * controller and everything else to the share controller. The chosen controller gets the
 * attachment, the shared container and the feed renderer. Controllers are made on first need and
 * reused for every later bind of this view, so one container is refilled each time. The link URL
 * is set from the attachment, or cleared, on every bind.
 */
package com.facebook.feed.ui.attachments.angora;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.feed.ui.attachments.StoryAttachmentView;
import com.facebook.feed.ui.attachments.angora.controllers.AngoraEventAttachmentController;
import com.facebook.feed.ui.attachments.angora.controllers.AngoraShareAttachmentController;
import com.facebook.feed.ui.attachments.angora.controllers.BaseAngoraAttachmentController;
import com.facebook.graphql.enums.GraphQLObjectType;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.widget.images.AspectRatioAwareUrlImage;
import com.facebook.widget.images.UrlImage;

/**
 * The body of a shared link or an event: an image, a text block and an action area, which the
 * controller of the attachment's kind fills. A tap on the body opens the attachment.
 */
public class AngoraGenericAttachmentView extends StoryAttachmentView {
    /** The views the controllers fill. */
    public static class AngoraAttachmentBodyContainer {
        /**
         * Looked up once per view. A field is null when the inflated layout has no view with that
         * id, and a cast fails if the view there is of another type.
         */
        public final AspectRatioAwareUrlImage largeImage;
        public final View largeImagePlayIcon;
        public final View bodyView;
        public final UrlImage profileImage;
        public final View profileImagePlayIcon;
        public final ImageView customProfileImage;
        public final View textContainer;
        public final TextView titleText;
        public final TextView subtitleText;
        public final View actionIconDivider;
        public final View actionButton;
        public final ImageView actionIcon;
        public final TextView callToActionButton;
        public final RatingBar ratingBar;

        /**
         * Takes the root of the inflated layout, so it must be built after the content view is set
         * or every lookup finds nothing.
         */
        AngoraAttachmentBodyContainer(View view) {
            largeImage = (AspectRatioAwareUrlImage) view.findViewById(R.id.attachment_large_image);
            largeImagePlayIcon = view.findViewById(R.id.attachment_large_image_play_icon);
            bodyView = view.findViewById(R.id.attachment_body);
            profileImage = (UrlImage) view.findViewById(R.id.attachment_profile_image);
            profileImagePlayIcon = view.findViewById(R.id.attachment_profile_image_play_icon);
            customProfileImage = (ImageView) view.findViewById(R.id.attachment_profile_custom_image);
            textContainer = view.findViewById(R.id.attachment_text_container);
            titleText = (TextView) view.findViewById(R.id.attachment_title);
            subtitleText = (TextView) view.findViewById(R.id.attachment_subtitle);
            actionIconDivider = view.findViewById(R.id.attachment_action_icon_divider);
            actionButton = view.findViewById(R.id.attachment_action_button);
            actionIcon = (ImageView) view.findViewById(R.id.attachment_action_icon);
            callToActionButton = (TextView) view.findViewById(R.id.attachment_call_to_action_button);
            ratingBar = (RatingBar) view.findViewById(R.id.attachment_rating);
        }
    }

    /**
     * Made once and shared by both controllers, so whichever controller binds last decides what
     * the views show.
     */
    private final AngoraAttachmentBodyContainer container;
    /**
     * Built on first use by controllerFor and reused for every later share bind of this view;
     * eventController works the same way for events.
     */
    private BaseAngoraAttachmentController shareController;
    private BaseAngoraAttachmentController eventController;

    public AngoraGenericAttachmentView(Context context) {
        super(context, null);
        // Inflates the layout before the container looks up its views; in the other order every
        // container field would be null.
        setContentView(R.layout.feed_story_attachment_style_angora);
        container = new AngoraAttachmentBodyContainer(this);
        // Marks this view as the attachment tracking node, and the title and action icon as their
        // own nodes.
        TrackingNodes.setTrackingNode(this, TrackingNodes.TrackingNode.ATTACHMENT);
        TrackingNodes.setTrackingNode(container.titleText, TrackingNodes.TrackingNode.TITLE);
        TrackingNodes.setTrackingNode(container.actionIcon, TrackingNodes.TrackingNode.ACTION_ICON);
    }

    @Override
    protected void bindAttachment(GraphQLStoryAttachment attachment) {
        // The controller fills the container first; the link is then set or cleared in the same
        // way, whichever controller ran.
        controllerFor(attachment).bind(attachment, container, getFeedUnitRenderer());
        if (attachment.url != null) {
            setLinkUrl(attachment.url);
        } else {
            clearLinkUrl();
        }
    }

    private BaseAngoraAttachmentController controllerFor(GraphQLStoryAttachment attachment) {
        // Only a target whose object type is Event takes the event path. A missing target or a
        // null type falls through to the share controller: a link share with no target, for
        // example, returns shareController.
        if (attachment.hasTarget() && attachment.target.objectType != null
                && attachment.target.objectType.getType() == GraphQLObjectType.ObjectType.Event) {
            if (eventController == null) {
                eventController = new AngoraEventAttachmentController(getContext());
            }
            return eventController;
        }
        if (shareController == null) {
            shareController = new AngoraShareAttachmentController(getContext());
        }
        return shareController;
    }

    /**
     * Returns the same container instance the controllers fill.
     */
    public AngoraAttachmentBodyContainer getBodyContainer() {
        return container;
    }
}
