/*
 * One injected holder of the viewer's actor, shared by its users. getViewerActor returns null
 * until setViewerActor has been called.
 */
package com.facebook.graphql.model;

import javax.inject.Singleton;

/**
 * The actors the app knows, among them the viewer, who acts when liking or commenting.
 */
@Singleton
public class GraphQLActorCache {
    private GraphQLActor viewerActor;

    public GraphQLActor getViewerActor() {
        return viewerActor;
    }

    public void setViewerActor(GraphQLActor viewerActor) {
        this.viewerActor = viewerActor;
    }
}
