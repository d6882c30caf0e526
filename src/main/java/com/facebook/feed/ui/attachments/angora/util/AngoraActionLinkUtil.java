/*
 * Fills an attachment's call-to-action button when the attachment has a Like Page action with a
 * page. The button gets the link's title, or a default string, and becomes visible. A tap asks the
 * UFI service to like that page, then relabels the button as liked and disables it.
 */
package com.facebook.feed.ui.attachments.angora.util;

import android.view.View;

import com.facebook.R;
import com.facebook.api.ufiservices.ToggleLikeParams;
import com.facebook.feed.protocol.UFIService;
import com.facebook.feed.ui.attachments.angora.AngoraGenericAttachmentView;
import com.facebook.graphql.enums.GraphQLObjectType;
import com.facebook.graphql.model.GraphQLStoryActionLink;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.inject.InjectorLike;

/**
 * The Like Page action of an attachment: a button that likes the page.
 */
public class AngoraActionLinkUtil {
    private final UFIService ufiService;

    public AngoraActionLinkUtil(UFIService ufiService) {
        this.ufiService = ufiService;
    }

    public static AngoraActionLinkUtil getInstance(InjectorLike injector) {
        return new AngoraActionLinkUtil(injector.getInstance(UFIService.class));
    }

    public void bind(final AngoraGenericAttachmentView.AngoraAttachmentBodyContainer container, GraphQLStoryAttachment attachment) {
        // Only the first Like Page link counts. With none, or with one that has no page, the
        // button is left as it was, visible or not.
        final GraphQLStoryActionLink link = attachment.getFirstActionLinkOfType(GraphQLObjectType.ObjectType.LikePageActionLink);
        if (link == null || link.page == null) {
            return;
        }
        container.callToActionButton.setText(link.title != null ? link.title
                : container.callToActionButton.getResources().getString(R.string.feed_like_page));
        container.callToActionButton.setVisibility(View.VISIBLE);
        container.callToActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label and disabled state change right after the request is issued; its
                // result is not observed here.
                ufiService.toggleLike(new ToggleLikeParams(link.page.id, true));
                container.callToActionButton.setText(R.string.feed_page_liked);
                container.callToActionButton.setEnabled(false);
            }
        });
    }
}
