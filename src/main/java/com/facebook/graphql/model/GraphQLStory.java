/*
 * Holds a feed story read by Jackson and links it into a tree. Jackson calls setAttachments and
 * setSubstories for those JSON fields, and they point each child back at this story, so
 * parent-based answers such as depth, sponsored context and fetch time work. The
 * rendered-attachments copy, the impression flag and the view time are transient client state, so
 * Java serialization drops them while fetch time, parent and search decoration survive. Comment
 * and like counts are read through the feedback, giving zero or false when it is missing.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A feed story. Its attachments and substories point back to it once read.
 */
public class GraphQLStory implements FeedUnit, Feedbackable, Sponsorable, Serializable {
    /**
     * Where a page's story stands in being boosted.
     */
    public enum PageStoryPromotionStatus {
        INACTIVE,
        PENDING,
        ACTIVE,
        PAUSED,
        FINISHED,
        REJECTED
    }

    @JsonProperty("id")
    public String id;
    @JsonProperty("cache_id")
    public String cacheId;
    @JsonProperty("actors")
    public List<GraphQLActor> actors;
    @JsonProperty("message")
    public GraphQLTextWithEntities message;
    @JsonProperty("feedback")
    public GraphQLFeedback feedback;
    @JsonProperty("has_comprehensive_title")
    public boolean hasComprehensiveTitle;
    @JsonProperty("sponsored_data")
    public SponsoredData sponsoredData;
    @JsonProperty("tracking")
    public String tracking;
    /** Where the story happened, or null. */
    @JsonProperty("place")
    public GraphQLCatchallNode place;
    /**
     * Assigning this field directly skips the back links to this story; go through setAttachments.
     */
    public List<GraphQLStoryAttachment> attachments;
    /**
     * Assigning directly leaves each substory's parent unset; go through setSubstories.
     */
    public List<GraphQLStory> substories;
    /** The story this one is a substory of, or null. */
    public GraphQLStory parent;

    /**
     * Not transient, so a serialized story keeps its stamp.
     */
    private long fetchTimeMs;
    /**
     * A lazily made copy that getRenderedAttachments fills; it stays until
     * clearRenderedAttachments.
     */
    private transient List<GraphQLStoryAttachment> renderedAttachments;
    private transient boolean impressionLogged;
    private transient long viewTime;

    /**
     * The list is stored as given, not copied, so attachments added to it afterwards get no parent
     * story.
     */
    @JsonProperty("attachments")
    public void setAttachments(List<GraphQLStoryAttachment> attachments) {
        this.attachments = attachments;
        if (attachments != null) {
            for (GraphQLStoryAttachment attachment : attachments) {
                attachment.setParentStory(this);
            }
        }
    }

    /**
     * Sets only the parent links; each substory keeps its own fetch time until setFetchTimeMs runs
     * on this story.
     */
    @JsonProperty("substories")
    public void setSubstories(List<GraphQLStory> substories) {
        this.substories = substories;
        if (substories != null) {
            for (GraphQLStory substory : substories) {
                substory.parent = this;
            }
        }
    }

    public String getCacheId() {
        // Falls back to the id, so a story without a cache_id is cached under its id.
        return cacheId != null ? cacheId : id;
    }

    public GraphQLFeedback getFeedback() {
        return feedback;
    }

    public boolean hasAttachments() {
        return attachments != null && !attachments.isEmpty();
    }

    public GraphQLStoryAttachment getFirstAttachment() {
        return hasAttachments() ? attachments.get(0) : null;
    }

    /**
     * The attachments the attachments section shows, kept until cleared.
     */
    public List<GraphQLStoryAttachment> getRenderedAttachments() {
        // The copy is made once and kept, so later changes to attachments stay hidden until it is
        // cleared. With no attachments it stays null, and null is returned.
        if (renderedAttachments == null && attachments != null) {
            renderedAttachments = new java.util.ArrayList<GraphQLStoryAttachment>(attachments);
        }
        return renderedAttachments;
    }

    public void clearRenderedAttachments() {
        renderedAttachments = null;
    }

    public boolean doesViewerLike() {
        return feedback != null && feedback.doesViewerLike;
    }

    @Override
    public boolean isSponsored() {
        return sponsoredData != null;
    }

    public boolean isInSponsoredContext() {
        // Walks up the parents, so a substory of a sponsored story counts as sponsored context
        // even without sponsored data of its own.
        return isSponsored() || (parent != null && parent.isInSponsoredContext());
    }

    public String getTrackingCodes() {
        return tracking;
    }

    /**
     * When the client received the story; each fetch stamps it anew.
     */
    public long getFetchTimeMs() {
        return fetchTimeMs;
    }

    public void setFetchTimeMs(long fetchTimeMs) {
        this.fetchTimeMs = fetchTimeMs;
        // Recurses down the whole substory tree, so one call stamps every level.
        if (substories != null) {
            for (GraphQLStory substory : substories) {
                substory.setFetchTimeMs(fetchTimeMs);
            }
        }
    }

    /** 0 for a top-level story, 1 for its substories, and so on. */
    public int getDepthForViewRendering() {
        // Recurses up the parents; for example, a substory of a substory gives 2.
        return parent == null ? 0 : parent.getDepthForViewRendering() + 1;
    }

    /**
     * A story whose title sums up several substories shows them as a gallery of pages.
     */
    public boolean shouldDisplaySubStoryGallery() {
        // Needs at least two substories; with only one, the gallery is not shown even when the
        // title is comprehensive.
        return hasComprehensiveTitle && substories != null && substories.size() > 1;
    }

    @Override
    public int getCommentsCount() {
        // Zero when the story has no feedback; the same holds for likes below.
        return feedback == null ? 0 : feedback.getCommentCount();
    }

    @Override
    public int getLikesCount() {
        return feedback == null ? 0 : feedback.getLikeCount();
    }

    public boolean isImpressionLogged() {
        return impressionLogged;
    }

    public void markAsLogged() {
        // Only ever sets the flag. Because the field is transient, it reads false again after
        // deserialization.
        impressionLogged = true;
    }

    public long getViewTime() {
        return viewTime;
    }

    public void setViewTime(long viewTime) {
        this.viewTime = viewTime;
    }

    /**
     * The search result decoration of a story that a search found, or null.
     */
    private GraphQLGraphSearchResultDecoration searchResultDecoration;

    public GraphQLGraphSearchResultDecoration getSearchResultDecoration() {
        return searchResultDecoration;
    }

    public void setSearchResultDecoration(GraphQLGraphSearchResultDecoration searchResultDecoration) {
        this.searchResultDecoration = searchResultDecoration;
    }
}
