/*
 * Client-side entry to the feed's like, comment, story and event-join operations. Each public
 * method bundles its params with FeedServiceHandler.bundle and starts an operation of the matching
 * type on the injected factory. Write-only calls return the raw OperationResult future, while
 * fetches and comment writes go through run, which unwraps the handler's bundle into a typed
 * value. setLike changes the shared, mutable feedback object before the request goes out and
 * reverses that change if the future fails.
 */
package com.facebook.feed.protocol;

import android.os.Bundle;

import com.facebook.api.ufiservices.CommentParams;
import com.facebook.api.ufiservices.ToggleEventJoinParams;
import com.facebook.api.ufiservices.ToggleLikeParams;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.feed.server.FeedServiceHandler;
import com.facebook.graphql.model.GraphQLComment;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLStory;
import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * The feed's likes, comments, stories and event joins, each an operation of the service layer.
 */
public class UFIService {
    /**
     * Creates every operation this class starts; it is injected once and never replaced.
     */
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
        // The story must have feedback, because the overload dereferences it at once.
        return setLike(story.getFeedback(), like);
    }

    /**
     * Shows the viewer's like (or its removal) on the feedback at once and writes it; a failed
     * write puts the feedback back.
     */
    public ListenableFuture<OperationResult> setLike(final GraphQLFeedback feedback, final boolean like) {
        // The change is applied before the request starts. The failure callback depends on this
        // order, so that it reverses exactly this one change.
        applyLike(feedback, like);
        ListenableFuture<OperationResult> future = toggleLike(new ToggleLikeParams(feedback.id, like));
        Futures.addCallback(future, new FutureCallback<OperationResult>() {
            @Override
            public void onSuccess(OperationResult result) {
            }

            @Override
            public void onFailure(Throwable t) {
                // Undoes the change by applying the opposite value. If doesViewerLike was false
                // with 4 likers, setLike(true) makes it true with 5, and a failure brings it back
                // to false with 4.
                applyLike(feedback, !like);
            }
        }, MoreExecutors.directExecutor());
        return future;
    }

    public ListenableFuture<GraphQLStory> fetchStory(String storyId) {
        return run(FeedServiceHandler.FETCH_STORY, storyId);
    }

    /** The feedback with its comments. */
    public ListenableFuture<GraphQLFeedback> fetchFeedback(String feedbackId) {
        return run(FeedServiceHandler.FETCH_FEEDBACK, feedbackId);
    }

    /** The comment as the server now has it (null after a delete). */
    public ListenableFuture<GraphQLComment> writeComment(CommentParams params) {
        return run(FeedServiceHandler.WRITE_COMMENT, params);
    }

    /**
     * Acts only when the flag actually changes, so applying the same value twice never moves the
     * count. It creates the likers connection when absent and clamps at zero: 4 with like=true
     * becomes 5, and 0 with like=false stays 0.
     */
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
        // The operation starts right away; the returned future is the one callers attach callbacks
        // to.
        return operationFactory.newOperation(type, FeedServiceHandler.bundle(params)).start();
    }

    /** The operation's result, which its handler gives in a bundle. */
    private <T> ListenableFuture<T> run(OperationType type, Serializable params) {
        // The transform runs on the completing thread. Null result data gives null; otherwise the
        // value under PARAMS_KEY is cast to T unchecked, so a wrong type shows up only where the
        // caller uses it.
        return Futures.transform(start(type, params), new Function<OperationResult, T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T apply(OperationResult result) {
                return result.getResultData() == null ? null
                        : (T) ((Bundle) result.getResultData()).getSerializable(FeedServiceHandler.PARAMS_KEY);
            }
        }, MoreExecutors.directExecutor());
    }
}
