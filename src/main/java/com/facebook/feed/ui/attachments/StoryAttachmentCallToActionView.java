/*
 * Inflates a title and button layout. bind sets the attachment title and the first action link's
 * title, then lets the injected feed unit renderer wire up the button.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.feed.renderer.IFeedUnitRenderer;
import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.graphql.model.GraphQLStoryActionLink;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.widget.CustomLinearLayout;

/**
 * The title of an attachment beside the button of its first action link.
 */
public class StoryAttachmentCallToActionView extends CustomLinearLayout {
    private final TextView title;
    private final TextView button;
    private final IFeedUnitRenderer renderer;

    public StoryAttachmentCallToActionView(Context context) {
        super(context);
        setContentView(R.layout.feed_story_attachment_call_to_action);
        title = (TextView) getView(R.id.call_to_action_title);
        button = (TextView) getView(R.id.call_to_action_button);
        renderer = getInjector().getInstance(IFeedUnitRenderer.class);
    }

    public void bind(GraphQLStoryAttachment attachment, StoryRenderContext renderContext) {
        title.setText(attachment.title);
        // Expects at least one action link; any later links are not shown.
        GraphQLStoryActionLink link = attachment.actionLinks.get(0);
        button.setText(link.title);
        // The button shows only when the renderer reports it set up the link; otherwise it is
        // gone, and the title stands alone.
        button.setVisibility(renderer.setupActionLink(button, attachment, link) ? VISIBLE : GONE);
    }
}
