/*
 * Static helpers, with no instances, for building the UFI's people lists.
 */
package com.facebook.ufiservices.util;

import com.facebook.graphql.model.GraphQLActor;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the UFI's screens.
 */
public final class UFIServicesUIUtils {
    private UFIServicesUIUtils() {
    }

    /**
     * The people who like something, the viewer first when the viewer likes it (and
     * not otherwise, whatever the list says).
     */
    public static ArrayList<GraphQLActor> getPeopleWhoLike(boolean doesViewerLike, GraphQLActor viewer, List<GraphQLActor> likers) {
        ArrayList<GraphQLActor> people = new ArrayList<GraphQLActor>();
        if (doesViewerLike && viewer != null) {
            people.add(viewer);
        }
        for (GraphQLActor liker : likers == null ? new ArrayList<GraphQLActor>() : likers) {
            // The viewer is removed from the list by id, so it appears at most once, and only when
            // doesViewerLike says so. With viewer 1 liking and likers 2, 1, 3 the result is
            // viewer, 2, 3. A null likers list counts as empty.
            if (viewer == null || !viewer.id.equals(liker.id)) {
                people.add(liker);
            }
        }
        return people;
    }
}
