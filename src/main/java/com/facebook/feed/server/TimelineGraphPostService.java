/*
 * Client for timeline collection writes. It packs the collection's id and the curation details
 * into UpdateTimelineAppCollectionMethod.Params, bundles them under the handler's key, and starts
 * an UPDATE_TIMELINE_APP_COLLECTION operation whose future it returns.
 */
package com.facebook.feed.server;

import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.feed.protocol.UpdateTimelineAppCollectionMethod;
import com.facebook.feed.protocol.UpdateTimelineAppCollectionMethod.Action;
import com.facebook.feed.protocol.UpdateTimelineAppCollectionMethod.CurationMechanism;
import com.facebook.feed.protocol.UpdateTimelineAppCollectionMethod.CurationSurface;
import com.facebook.graphql.model.GraphQLTimelineAppCollection;
import com.facebook.inject.InjectorLike;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Writes to the viewer's timeline through the service layer.
 */
public class TimelineGraphPostService {
    private final BlueServiceOperationFactory operationFactory;

    public TimelineGraphPostService(BlueServiceOperationFactory operationFactory) {
        this.operationFactory = operationFactory;
    }

    /**
     * Builds a new instance on every call, using the injector's operation factory; nothing is
     * cached.
     */
    public static TimelineGraphPostService getInstance(InjectorLike injector) {
        return new TimelineGraphPostService(injector.getInstance(BlueServiceOperationFactory.class));
    }

    public ListenableFuture<OperationResult> updateTimelineAppCollection(GraphQLTimelineAppCollection collection,
            String curationMethod, Action action, CurationSurface surface, CurationMechanism mechanism,
            String shareCurationMethod, String sourceStoryId) {
        // Only the collection's id is sent, so collection must be non-null. The operation starts
        // at once, and the handler's success result for it carries null data.
        return operationFactory.newOperation(FeedServiceHandler.UPDATE_TIMELINE_APP_COLLECTION,
                FeedServiceHandler.bundle(new UpdateTimelineAppCollectionMethod.Params(collection.id, curationMethod,
                        action, surface, mechanism, shareCurationMethod, sourceStoryId))).start();
    }
}
