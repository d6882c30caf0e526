/*
 * Implementers give the timeline collections that hold the object, so callers can read them
 * without knowing the concrete type.
 */
package com.facebook.graphql.model;

import java.util.List;

/**
 * An object that timeline collections can hold, with the (mutable) list of those that do.
 */
public interface ObjectTimelineAppCollectionInfo {
    List<GraphQLTimelineAppCollection> getContainingTimelineCollections();
}
