/*
 * A comment bound from JSON, plus fields the client fills for a comment the viewer has just
 * posted: request id, encoded text, mentions and publish state. The boolean helpers treat missing
 * feedback, history or attachments as false.
 */
package com.facebook.graphql.model;

import com.facebook.graphql.enums.GraphQLStoryAttachmentStyle;
import com.facebook.tagging.model.MentionEntityRange;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a story or object. One the viewer has just written carries, until the server has
 * it, its request id, its encoded text and mentions, and whether it is still posting or failed.
 */
public class GraphQLComment implements Serializable {
    @JsonProperty("id")
    public String id;
    @JsonProperty("body")
    public GraphQLTextWithEntities body;
    @JsonProperty("author")
    public GraphQLActor author;
    /** Seconds since the epoch. */
    @JsonProperty("created_time")
    public long createdTime;
    @JsonProperty("can_viewer_delete")
    public boolean canViewerDelete;
    @JsonProperty("can_viewer_edit")
    public boolean canViewerEdit;
    @JsonProperty("feedback")
    public GraphQLFeedback feedback;
    /** The earlier texts, oldest first; empty or null for a comment never edited. */
    @JsonProperty("edit_history")
    public List<GraphQLTextWithEntities> editHistory;
    @JsonProperty("attachments")
    public List<GraphQLStoryAttachment> attachments;

    /**
     * Filled by the client for a comment it has just posted, not read from the named JSON keys
     * above.
     */
    public String requestId;
    public String encodedComment;
    public List<MentionEntityRange> mentions;
    /**
     * Private and reached through its getter and setter. It moves between POSTING and FAILED, and
     * is null once the server has the comment.
     */
    private FeedOptimisticPublishState publishState;

    public GraphQLFeedback getFeedback() {
        return feedback;
    }

    public boolean canLike() {
        // False when the comment has no feedback object.
        return feedback != null && feedback.canViewerLike;
    }

    public boolean isEdited() {
        return editHistory != null && !editHistory.isEmpty();
    }

    public boolean hasAttachments() {
        return attachments != null && !attachments.isEmpty();
    }

    /**
     * Callers must check hasAttachments first: with a null or empty list, this call throws.
     */
    public GraphQLStoryAttachmentStyle getFirstAttachmentType() {
        return attachments.get(0).getSupportedAttachmentStyle();
    }

    /** Null once the server has the comment. */
    public FeedOptimisticPublishState getPublishState() {
        return publishState;
    }

    public void setPublishState(FeedOptimisticPublishState publishState) {
        this.publishState = publishState;
    }
}
