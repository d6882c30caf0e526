/*
 * Keeps lists of comments keyed by feedback id in one process-wide instance. Every method
 * synchronizes on that instance, so callers on any thread see whole updates. get and find work on
 * copies, so callers never hold the stored lists.
 */
package com.facebook.ufiservices.cache;

import com.facebook.graphql.model.GraphQLComment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comments the viewer wrote that the server does not have yet, by feedback id, so that they
 * still show (posting or failed) when their story is opened again.
 */
public class PendingFeedbackCache {
    private static final PendingFeedbackCache INSTANCE = new PendingFeedbackCache();
    private final Map<String, List<GraphQLComment>> pending = new HashMap<String, List<GraphQLComment>>();

    public static PendingFeedbackCache getInstance() {
        return INSTANCE;
    }

    public synchronized List<GraphQLComment> get(String feedbackId) {
        List<GraphQLComment> comments = pending.get(feedbackId);
        // An unknown id gives a new empty list, and callers may change the returned list without
        // touching the cache.
        return comments == null ? new ArrayList<GraphQLComment>() : new ArrayList<GraphQLComment>(comments);
    }

    public synchronized void add(String feedbackId, GraphQLComment comment) {
        if (!pending.containsKey(feedbackId)) {
            pending.put(feedbackId, new ArrayList<GraphQLComment>());
        }
        // The list is created on the first add for an id. Adding the same comment twice stores it
        // twice.
        pending.get(feedbackId).add(comment);
    }

    public synchronized void remove(String feedbackId, GraphQLComment comment) {
        if (pending.containsKey(feedbackId)) {
            // Drops only the first equal comment. An unknown id is ignored, and an emptied list
            // stays in the map.
            pending.get(feedbackId).remove(comment);
        }
    }

    /** The pending comment of the request, or null. */
    public synchronized GraphQLComment find(String feedbackId, String requestId) {
        for (GraphQLComment comment : get(feedbackId)) {
            if (comment.requestId.equals(requestId)) {
                return comment;
            }
        }
        return null;
    }
}
