package com.facebook.feed.renderer;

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
}
