/*
 * Jackson reads the attachment's fields and subattachments, and GraphQLStory then calls
 * setParentStory, which carries the story down the whole subattachment tree. The getters wrap
 * media images and action links, so callers get null or false instead of a NullPointerException
 * when parts are missing. getSupportedAttachmentStyle maps the server's style names to the first
 * one the client knows. The event bitmaps are transient caches, so Java serialization drops them,
 * while the request-sent flag and the parent story are kept.
 */
package com.facebook.graphql.model;

import android.graphics.Bitmap;

import com.facebook.graphql.enums.GraphQLObjectType;
import com.facebook.graphql.enums.GraphQLStoryAttachmentStyle;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * What a story shows below its message: a link, media, a person, an event, or a list of
 * subattachments. The client keeps some state on it (a sent friend request, rendered badges).
 */
public class GraphQLStoryAttachment implements Serializable {
    @JsonProperty("title")
    public String title;
    @JsonProperty("url")
    public String url;
    @JsonProperty("description")
    public GraphQLTextWithEntities description;
    @JsonProperty("source")
    public GraphQLTextWithEntities source;
    @JsonProperty("subtitle")
    public GraphQLTextWithEntities subtitle;
    @JsonProperty("media")
    public GraphQLMedia media;
    @JsonProperty("target")
    public FeedStoryAttachmentTarget target;
    @JsonProperty("style_list")
    public List<String> styleList;
    @JsonProperty("action_links")
    public List<GraphQLStoryActionLink> actionLinks;
    /**
     * Set this through setSubattachments so the parent story reaches the new children.
     */
    public List<GraphQLStoryAttachment> subattachments;
    /**
     * Private but annotated, so Jackson writes the reply's value straight into the field;
     * setRequestSent changes it on the client afterwards.
     */
    @JsonProperty("is_request_sent")
    private boolean requestSent;

    /**
     * Shared by the attachment and all its subattachments; it is set from above and never from
     * JSON.
     */
    private GraphQLStory parentStory;
    private transient Bitmap eventActionIconBitmap;
    private transient Bitmap eventCustomProfileImageBitmap;

    @JsonProperty("subattachments")
    public void setSubattachments(List<GraphQLStoryAttachment> subattachments) {
        this.subattachments = subattachments;
        // Hands the current parent, which is null if none is set yet, to the new children.
        // Subattachments therefore end up pointing at the story whether they arrive before or
        // after it is set.
        setParentStory(parentStory);
    }

    /** Also sets it on the subattachments. */
    public void setParentStory(GraphQLStory parentStory) {
        // Recurses, so nested subattachments at any depth all point at the same story.
        this.parentStory = parentStory;
        if (subattachments != null) {
            for (GraphQLStoryAttachment subattachment : subattachments) {
                subattachment.setParentStory(parentStory);
            }
        }
    }

    public GraphQLStory getParentStory() {
        return parentStory;
    }

    public GraphQLMedia getMedia() {
        return media;
    }

    public FeedStoryAttachmentTarget getTarget() {
        return target;
    }

    public boolean hasTarget() {
        return target != null;
    }

    public GraphQLTextWithEntities getDescription() {
        return description;
    }

    public GraphQLTextWithEntities getSource() {
        return source;
    }

    public GraphQLTextWithEntities getSubTitle() {
        return subtitle;
    }

    public boolean hasMediaImage() {
        // False both when there is no media and when the media has no image; the large-aspect
        // check below works the same way.
        return media != null && media.image != null;
    }

    public GraphQLImage getMediaImage() {
        return hasMediaImage() ? media.image : null;
    }

    public boolean hasMediaImageLargeAspect() {
        return media != null && media.imageLargeAspect != null;
    }

    public GraphQLImage getMediaImageLargeAspect() {
        return hasMediaImageLargeAspect() ? media.imageLargeAspect : null;
    }

    public boolean hasActionLinks() {
        return actionLinks != null && !actionLinks.isEmpty();
    }

    /**
     * Runs the same search as getFirstActionLinkOfType, so passing no types never matches.
     */
    public boolean hasActionLinksOfType(GraphQLObjectType.ObjectType... types) {
        return getFirstActionLinkOfType(types) != null;
    }

    public GraphQLStoryActionLink getFirstActionLinkOfType(GraphQLObjectType.ObjectType... types) {
        if (actionLinks != null) {
            for (GraphQLStoryActionLink link : actionLinks) {
                // Links without a type are skipped, and the first match in list order wins; for
                // example, with links [A, B] that both match, A is returned.
                if (link.objectType != null && Arrays.asList(types).contains(link.objectType.getType())) {
                    return link;
                }
            }
        }
        return null;
    }

    /**
     * The first style of the style list that the app renders, else FALLBACK; BASE without styles.
     */
    public GraphQLStoryAttachmentStyle getSupportedAttachmentStyle() {
        // An empty or null list gives BASE, unlike a list of only unknown styles, which gives
        // FALLBACK.
        if (styleList == null || styleList.isEmpty()) {
            return GraphQLStoryAttachmentStyle.BASE;
        } else {
            for (String style : styleList) {
                // A null from fromString means the client does not render that style, so ["x",
                // "y"] with only "y" known yields y's style.
                GraphQLStoryAttachmentStyle supported = GraphQLStoryAttachmentStyle.fromString(style);
                if (supported != null) {
                    return supported;
                }
            }
        }
        return GraphQLStoryAttachmentStyle.FALLBACK;
    }

    public boolean isRequestSent() {
        return requestSent;
    }

    public void setRequestSent(boolean requestSent) {
        this.requestSent = requestSent;
    }

    public boolean hasEventAttachmentActionIconBitmap() {
        return eventActionIconBitmap != null;
    }

    public Bitmap getEventAttachmentActionIconBitmap() {
        return eventActionIconBitmap;
    }

    /**
     * The bitmap is transient and lost when the attachment is serialized, so callers check
     * hasEventAttachmentActionIconBitmap and rebuild it when it is absent.
     */
    public void setEventAttachmentActionIconBitmap(Bitmap bitmap) {
        eventActionIconBitmap = bitmap;
    }

    public boolean hasEventAttachmentCustomProfileImageBitmap() {
        return eventCustomProfileImageBitmap != null;
    }

    public Bitmap getEventAttachmentCustomProfileImageBitmap() {
        return eventCustomProfileImageBitmap;
    }

    public void setEventAttachmentCustomProfileImageBitmap(Bitmap bitmap) {
        eventCustomProfileImageBitmap = bitmap;
    }
}
