/*
 * Stores a TrackingNode on a view under the tracking_node tag key, and collects the nodes up the
 * view hierarchy into an event's "tn" parameter when the event is logged. setTrackingNode must
 * have run on the views before attachTrackingInfo is called for a click, or those views add
 * nothing to the path.
 */
package com.facebook.analytics.view.tracking;

import android.view.View;

import com.facebook.R;
import com.facebook.analytics.logger.HoneyClientEvent;

/**
 * Marks views with what part of a unit they are, so a logged click says where it happened: the
 * nodes from the clicked view up to the root, innermost first.
 */
public final class TrackingNodes {
    public enum TrackingNode {
        ACTION_ICON, ACTOR_PHOTO, ADD_FRIEND_BUTTON, ATTACHMENT, COLLECTION_ADD_BUTTON, COMMENT, DESCRIPTION,
        DIGITAL_GOOD, FEEDBACK_SECTION, GENERIC_CALL_TO_ACTION_BUTTON, INSTALL_ACTION, LARGE_MEDIA_ATTACHMENT,
        LIKE_COUNT, LIKE_LINK, PERMALINK_COMMENT, PHOTO, RETRY_BUTTON, SOCIAL_CONTEXT, SPONSORED_CONTEXT,
        STORY_LIST, STORY_LOCATION, SUBSTORY, SUBTITLE, SUB_ATTACHMENT, TITLE, USER_NAME, VIDEO
    }

    private TrackingNodes() {
    }

    public static void setTrackingNode(View view, TrackingNode node) {
        if (view != null) {
            // Uses a keyed tag, so the view's plain setTag value is left alone.
            view.setTag(R.id.tracking_node, node);
        }
    }

    public static TrackingNode getTrackingNode(View view) {
        // Returns null for a null view or for a view with no node set.
        return view == null ? null : (TrackingNode) view.getTag(R.id.tracking_node);
    }

    public static void attachTrackingInfo(HoneyClientEvent event, View view) {
        StringBuilder path = new StringBuilder();
        // Climbs while the parent is itself a View; the top of the hierarchy has a parent that is
        // not a View, which ends the walk.
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            TrackingNode node = getTrackingNode(at);
            if (node != null) {
                // Views without a node add nothing; e.g. a LIKE_LINK view inside FEEDBACK_SECTION
                // inside STORY_LIST gives "like_link,feedback_section,story_list".
                path.append(path.length() > 0 ? "," : "").append(node.name().toLowerCase());
            }
        }
        // Always set, even when no node was found or the view was null; the value is then empty.
        event.addParameter("tn", path.toString());
    }
}
