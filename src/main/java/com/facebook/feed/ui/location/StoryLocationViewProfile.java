/*
 * Shows a story's location as a profile picture. The constructor loads the layout, finds the image
 * view, gets a renderer from the injector and gives the view and the image their own tracking
 * nodes. bindNode then either shows the node's profile picture and passes the node to the
 * renderer, or clears the image when the node is null.
 */
package com.facebook.feed.ui.location;

import android.content.Context;
import android.net.Uri;

import com.facebook.R;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.feed.renderer.IFeedUnitRenderer;
import com.facebook.graphql.model.GraphQLCatchallNode;
import com.facebook.widget.images.UrlImage;

public class StoryLocationViewProfile extends StoryLocationView {
    private final IFeedUnitRenderer feedUnitRenderer;
    private final UrlImage profileImageView;

    public StoryLocationViewProfile(Context context) {
        super(context);
        setContentView(R.layout.feed_story_location_profile_image);
        this.profileImageView = (UrlImage) getView(R.id.feed_story_location_profile_image);
        this.feedUnitRenderer = getInjector().getInstance(IFeedUnitRenderer.class);
        // The image gets its own tracking node, so it reports as an actor photo rather than as the
        // story location.
        TrackingNodes.setTrackingNode(this, TrackingNodes.TrackingNode.STORY_LOCATION);
        TrackingNodes.setTrackingNode(this.profileImageView, TrackingNodes.TrackingNode.ACTOR_PHOTO);
    }

    @Override
    public StoryLocationView$StoryLocationViewType getViewType() {
        return StoryLocationView$StoryLocationViewType.PROFILE;
    }

    public final void bindNode(GraphQLCatchallNode attachmentNode) {
        // A null node clears the image and returns before rendering, so the renderer never
        // receives a null node.
        if (attachmentNode == null) {
            this.profileImageView.setImageParams((Uri) null);
            return;
        }
        // profilePicture and its uriString are read without checks, so a non-null node must carry
        // a picture.
        this.profileImageView.setImageParams(Uri.parse(attachmentNode.profilePicture.uriString));
        this.feedUnitRenderer.render(this, attachmentNode, null);
    }
}
