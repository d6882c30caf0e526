package com.facebook.feed.renderer;

import android.view.View;

import com.facebook.graphql.model.GraphQLCatchallNode;

import android.widget.TextView;

import com.facebook.graphql.model.GraphQLStoryActionLink;
import com.facebook.graphql.model.GraphQLStoryAttachment;

/**
 * Makes the parts of a feed unit do what they link to.
 */
public interface IFeedUnitRenderer {
    /**
     * Makes the button open the action link; false when the link has nothing to open.
     */
    boolean setupActionLink(TextView button, GraphQLStoryAttachment attachment, GraphQLStoryActionLink actionLink);

    /**
     * Makes a tap on the view open the node (its url); the tracking codes, if any, go in the log.
     */
    void render(View view, GraphQLCatchallNode node, String trackingCodes);

    /** Makes a tap on the view open the URL. */
    void renderUrl(View view, String url, String trackingCodes);
}
