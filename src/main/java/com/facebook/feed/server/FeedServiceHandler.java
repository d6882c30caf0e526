package com.facebook.feed.server;

import android.os.Bundle;

import com.facebook.api.feed.FetchFeedParams;
import com.facebook.api.ufiservices.ToggleEventJoinParams;
import com.facebook.api.ufiservices.ToggleLikeParams;
import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.feed.protocol.FetchNewsFeedMethod;
import com.facebook.feed.protocol.ToggleEventJoinMethod;
import com.facebook.feed.protocol.ToggleLikeMethod;
import com.facebook.feed.protocol.UpdateTimelineAppCollectionMethod;
import com.facebook.http.protocol.SingleMethodRunner;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Serves the feed's operations by running their API methods against the server.
 */
@Singleton
public class FeedServiceHandler implements BlueServiceHandler {
    public static final OperationType FETCH_NEWS_FEED = new OperationType("feed_fetch_news_feed");
    public static final OperationType TOGGLE_EVENT_JOIN = new OperationType("feed_toggle_event_join");
    public static final OperationType TOGGLE_LIKE = new OperationType("feed_toggle_like");
    public static final OperationType UPDATE_TIMELINE_APP_COLLECTION = new OperationType("feed_update_timeline_app_collection");
    public static final String PARAMS_KEY = "params";

    private final Provider<SingleMethodRunner> methodRunnerProvider;
    private final FetchNewsFeedMethod fetchNewsFeedMethod;

    @Inject
    public FeedServiceHandler(Provider<SingleMethodRunner> methodRunnerProvider, FetchNewsFeedMethod fetchNewsFeedMethod) {
        this.methodRunnerProvider = methodRunnerProvider;
        this.fetchNewsFeedMethod = fetchNewsFeedMethod;
    }

    @Override
    public OperationResult handleOperation(OperationParams operationParams) {
        OperationType type = operationParams.getType();
        Object params = operationParams.getBundle().getSerializable(PARAMS_KEY);
        SingleMethodRunner runner = methodRunnerProvider.get();
        if (FETCH_NEWS_FEED.equals(type)) {
            return OperationResult.forSuccess(runner.run(fetchNewsFeedMethod, (FetchFeedParams) params));
        } else if (TOGGLE_EVENT_JOIN.equals(type)) {
            runner.run(new ToggleEventJoinMethod(), (ToggleEventJoinParams) params);
        } else if (TOGGLE_LIKE.equals(type)) {
            runner.run(new ToggleLikeMethod(), (ToggleLikeParams) params);
        } else if (UPDATE_TIMELINE_APP_COLLECTION.equals(type)) {
            runner.run(new UpdateTimelineAppCollectionMethod(), (UpdateTimelineAppCollectionMethod.Params) params);
        } else {
            throw new IllegalArgumentException("unknown operation type: " + type);
        }
        return OperationResult.forSuccess(null);
    }

    public static Bundle bundle(Serializable params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMS_KEY, params);
        return bundle;
    }
}
