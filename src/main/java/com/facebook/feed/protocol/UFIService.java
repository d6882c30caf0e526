package com.facebook.feed.protocol;

import com.facebook.api.ufiservices.ToggleEventJoinParams;
import com.facebook.api.ufiservices.ToggleLikeParams;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.feed.server.FeedServiceHandler;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLStory;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * The feed's likes, comments and event joins, each an operation of the service layer.
 */
public class UFIService {
    private final BlueServiceOperationFactory operationFactory;

    @Inject
    public UFIService(BlueServiceOperationFactory operationFactory) {
        this.operationFactory = operationFactory;
    }

    public ListenableFuture<OperationResult> toggleEventJoin(ToggleEventJoinParams params) {
        return start(FeedServiceHandler.TOGGLE_EVENT_JOIN, params);
    }

    public ListenableFuture<OperationResult> toggleLike(ToggleLikeParams params) {
        return start(FeedServiceHandler.TOGGLE_LIKE, params);
    }

    /**
     * Shows the viewer's like (or its removal) on the story at once and writes it; a failed write
     * puts the story back.
     */
    public ListenableFuture<OperationResult> setLike(GraphQLStory story, final boolean like) {
        final GraphQLFeedback feedback = story.getFeedback();
        applyLike(feedback, like);
        ListenableFuture<OperationResult> future = toggleLike(new ToggleLikeParams(feedback.id, like));
        Futures.addCallback(future, new FutureCallback<OperationResult>() {
            @Override
            public void onSuccess(OperationResult result) {
            }

            @Override
            public void onFailure(Throwable t) {
                applyLike(feedback, !like);
            }
        }, MoreExecutors.directExecutor());
        return future;
    }

    private static void applyLike(GraphQLFeedback feedback, boolean like) {
        if (feedback.doesViewerLike != like) {
            feedback.doesViewerLike = like;
            if (feedback.likers == null) {
                feedback.likers = new GraphQLFeedback.Connection();
            }
            feedback.likers.count = Math.max(0, feedback.likers.count + (like ? 1 : -1));
        }
    }

    private ListenableFuture<OperationResult> start(OperationType type, Serializable params) {
        return operationFactory.newOperation(type, FeedServiceHandler.bundle(params)).start();
    }
}
