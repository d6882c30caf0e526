/*
 * A stateless singleton that picks the link for an attachment target or for a type and id pair.
 * The target form defers to the pair form when the target has no URL.
 */
package com.facebook.graphql.util;

import com.facebook.graphql.enums.GraphQLObjectType;
import com.facebook.graphql.model.FeedStoryAttachmentTarget;

/**
 * The link that opens an object: its own URL, else the app's URI for its type and id.
 */
public class GraphQLLinkExtractor {
    private static final GraphQLLinkExtractor INSTANCE = new GraphQLLinkExtractor();

    public static GraphQLLinkExtractor getInstance() {
        return INSTANCE;
    }

    public String getLinkUrl(FeedStoryAttachmentTarget target) {
        if (target == null) {
            return null;
        }
        // A non-null URL wins even if it is empty; otherwise the target's type and id decide.
        return target.url != null ? target.url : getLinkUrl(target.objectType, target.id);
    }

    /**
     * People and pages open on their profile, events and others on their own URI.
     */
    public String getLinkUrl(GraphQLObjectType objectType, String id) {
        if (id == null) {
            return null;
        }
        // A null type is treated as Unknown, so it opens as a profile.
        GraphQLObjectType.ObjectType type = objectType == null ? GraphQLObjectType.ObjectType.Unknown : objectType.getType();
        switch (type) {
            case User:
            case Page:
            case Unknown:
                return "fb://profile/" + id;
            default:
                return "fb://" + type.name().toLowerCase() + "/" + id;
        }
    }
}
