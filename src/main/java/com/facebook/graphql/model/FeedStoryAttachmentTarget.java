/*
 * Binds an attachment's target from JSON: link and app fields, rating, feedback, event details and
 * timeline collections. The event and social-context fields are private and are reached through
 * has/get pairs. Those pairs check the nested objects for null, so getters give null instead of
 * throwing. getContainingTimelineCollections returns the held list itself, which lets callers
 * working through ObjectTimelineAppCollectionInfo change it in place. setJoinedEvent lets the
 * client change the joined state locally.
 */
package com.facebook.graphql.model;

import com.facebook.graphql.enums.GraphQLObjectType;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What an attachment is about: a link, an app, a person, a video or an event. It keeps the
 * timeline collections that hold it, which the client edits in place.
 */
public class FeedStoryAttachmentTarget implements ObjectTimelineAppCollectionInfo, Serializable {
    @JsonProperty("id")
    public String id;
    @JsonProperty("__type__")
    public GraphQLObjectType objectType;
    @JsonProperty("url")
    public String url;
    @JsonProperty("application")
    public GraphQLApplication application;
    @JsonProperty("android_urls")
    public List<String> androidUrls;
    @JsonProperty("rating")
    public GraphQLRating rating;
    @JsonProperty("feedback")
    public GraphQLFeedback feedback;
    @JsonProperty("can_viewer_join")
    public boolean canViewerJoin;
    /**
     * Changed locally through setJoinedEvent.
     */
    @JsonProperty("viewer_has_joined")
    private boolean joinedEvent;
    @JsonProperty("cover_photo")
    private GraphQLImage eventCoverPhoto;
    @JsonProperty("time_range")
    private GraphQLTimeRange eventTimeRange;
    @JsonProperty("event_place")
    private GraphQLActor eventPlace;
    @JsonProperty("social_context")
    private GraphQLTextWithEntities socialContext;
    @JsonProperty("save_collection")
    public GraphQLTimelineAppCollection saveCollection;
    @JsonProperty("app_collections")
    public List<GraphQLTimelineAppCollection> appCollections;
    /**
     * An absent key leaves this as an empty list. The getter hands out this same list, so changes
     * by callers are kept here.
     */
    @JsonProperty("containing_collections")
    private List<GraphQLTimelineAppCollection> containingCollections = new ArrayList<GraphQLTimelineAppCollection>();

    public GraphQLFeedback getFeedback() {
        return feedback;
    }

    public boolean hasSaveCollection() {
        return saveCollection != null;
    }

    /**
     * The collection the plus button adds this object to: its save collection, else the first
     * collection it is offered for; null when there is none.
     */
    public GraphQLTimelineAppCollection getAddableCollection() {
        // The save collection wins even when appCollections is not empty. For example, with a save
        // collection S and app collections [A, B], the result is S; without S it is A; with
        // neither it is null.
        if (hasSaveCollection()) {
            return saveCollection;
        }
        return appCollections == null || appCollections.isEmpty() ? null : appCollections.get(0);
    }

    @Override
    public List<GraphQLTimelineAppCollection> getContainingTimelineCollections() {
        return containingCollections;
    }

    public boolean hasJoinedEvent() {
        return joinedEvent;
    }

    public void setJoinedEvent(boolean joinedEvent) {
        this.joinedEvent = joinedEvent;
    }

    public boolean hasEventCoverPhoto() {
        return eventCoverPhoto != null;
    }

    public GraphQLImage getEventCoverPhoto() {
        return eventCoverPhoto;
    }

    public boolean hasEventTimeRange() {
        return eventTimeRange != null;
    }

    public GraphQLTimeRange getEventTimeRange() {
        return eventTimeRange;
    }

    public boolean hasPlaceName() {
        // Both the place actor and its name must be present.
        return eventPlace != null && eventPlace.name != null;
    }

    public String getPlaceName() {
        return hasPlaceName() ? eventPlace.name : null;
    }

    public boolean hasSocialContext() {
        // True only when the context object and its text are both present.
        return socialContext != null && socialContext.text != null;
    }

    public String getSocialContextText() {
        return hasSocialContext() ? socialContext.text : null;
    }

    public static class GraphQLApplication implements Serializable {
        @JsonProperty("name")
        public String name;
    }

    /**
     * Value and scale are kept separately as doubles, and nothing here combines them.
     */
    public static class GraphQLRating implements Serializable {
        @JsonProperty("value")
        public double value;
        @JsonProperty("scale")
        public double scale;
    }

    public static class GraphQLTimeRange implements Serializable {
        /** Seconds since the epoch. */
        @JsonProperty("start")
        public long start;

        public Date getStartDate() {
            // A start of 0 counts as unset and gives null. Any other value is converted from
            // seconds to milliseconds; for example, 1500000000 becomes a Date at 1500000000000 ms.
            return start == 0 ? null : new Date(start * 1000L);
        }
    }
}
