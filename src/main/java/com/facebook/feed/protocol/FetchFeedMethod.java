/*
 * Template for feed fetches. Subclasses supply the query, its params, the reply depth, the story
 * parser and the names, and the final hooks below connect these to the GraphQL base class.
 * getParams records a start time on the boot clock keyed by params, and parseResponse removes that
 * entry to log the network time, so the same params must reach both. After parsing, every story is
 * stamped with one wall-clock time, which also goes into the result.
 */
package com.facebook.feed.protocol;

import com.facebook.api.feed.FetchFeedParams;
import com.facebook.api.feed.FetchFeedResult;
import com.facebook.api.feed.qe.LoadFeedWhileScrollingController;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.time.Clock;
import com.facebook.common.time.MonotonicClock;
import com.facebook.common.userinteraction.UserInteractionController;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.graphql.model.FeedEdge;
import com.facebook.graphql.model.FeedHomeStories;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.perf.StartupPerfLogger;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches one page of a feed over GraphQL. Each feed gives its query, its params and how its reply
 * reads into stories; this base logs the network time, lets a user's scrolling finish before the
 * page is read (unless the experiment says otherwise) and stamps the stories with the fetch time.
 */
public abstract class FetchFeedMethod extends AbstractPersistedGraphQlApiMethod<FetchFeedParams, FetchFeedResult> {
    /**
     * Cap, in milliseconds, passed to the wait for user interaction to finish.
     */
    private static final long MAX_WAIT_FOR_SCROLLING_MS = 2000;

    protected final GraphQLProtocolHelper mResponseParser;
    private final FbErrorReporter errorReporter;
    private final StartupPerfLogger startupPerfLogger;
    private final Clock systemClock;
    private final UserInteractionController userInteractionController;
    private final MonotonicClock realtimeSinceBootClock;
    private final LoadFeedWhileScrollingController loadFeedWhileScrollingController;
    /**
     * Request start times keyed by params. A concurrent map lets different threads add and remove
     * entries, and equal params share one entry.
     */
    private final Map<FetchFeedParams, Long> requestTimes = new ConcurrentHashMap<FetchFeedParams, Long>();

    protected FetchFeedMethod(GraphQLProtocolHelper graphQLProtocolHelper,
            GraphQlDisablePersistedQuery graphQlDisablePersistedQuery, FbErrorReporter errorReporter,
            StartupPerfLogger startupPerfLogger, Clock systemClock,
            UserInteractionController userInteractionController, MonotonicClock realtimeSinceBootClock,
            LoadFeedWhileScrollingController loadFeedWhileScrollingController) {
        super(graphQLProtocolHelper, graphQlDisablePersistedQuery);
        this.mResponseParser = graphQLProtocolHelper;
        this.errorReporter = errorReporter;
        this.startupPerfLogger = startupPerfLogger;
        this.systemClock = systemClock;
        this.userInteractionController = userInteractionController;
        this.realtimeSinceBootClock = realtimeSinceBootClock;
        this.loadFeedWhileScrollingController = loadFeedWhileScrollingController;
    }

    public abstract IGraphQlQuery getQuery(Object params);

    public abstract GraphQlQueryParamSet getQueryParams(Object params);

    /**
     * How many levels down the reply holds the feed connection.
     */
    public int getResponseVersion(Object params, ApiResponse response) {
        // The default depth is 1; FetchNewsFeedMethod overrides it with 2.
        return 1;
    }

    protected abstract FeedHomeStories parseStories(FetchFeedParams params, JsonParser parser);

    protected abstract String getNetworkTimeEventName(FetchFeedParams params);

    protected abstract String getMethodName();

    @Override
    protected final IGraphQlQuery getGraphQlQuery(FetchFeedParams params) {
        return getQuery(params);
    }

    @Override
    protected final GraphQlQueryParamSet getParams(FetchFeedParams params) {
        // Records the start time on the boot clock; parseResponse removes it to work out the
        // network time.
        requestTimes.put(params, realtimeSinceBootClock.now());
        return getQueryParams(params);
    }

    @Override
    protected final int getResponseType(FetchFeedParams params, ApiResponse response) {
        return getResponseVersion(params, response);
    }

    @Override
    protected final Object parseResponse(FetchFeedParams params, ApiResponse response, JsonParser parser) throws IOException {
        Long requestTime = requestTimes.remove(params);
        // When there is no entry, for example when getParams was never called for these params, no
        // duration is logged.
        if (requestTime != null) {
            startupPerfLogger.logDuration(getNetworkTimeEventName(params), realtimeSinceBootClock.now() - requestTime);
        }
        // When the experiment does not allow loading while scrolling, parsing waits for
        // interaction to end, for no more than the cap.
        if (!loadFeedWhileScrollingController.shouldLoadWhileScrolling()) {
            try {
                userInteractionController.waitForUserInteractionToFinish(MAX_WAIT_FOR_SCROLLING_MS);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again before wrapping the exception in an IOException,
                // so callers further up still see the interrupt.
                Thread.currentThread().interrupt();
                throw new IOException("Interrupted while waiting to read " + getMethodName(), e);
            }
        }
        FeedHomeStories stories = parseStories(params, parser);
        // A missing feed is reported softly and replaced by an empty one, so callers get an empty
        // result instead of null.
        if (stories == null) {
            errorReporter.softReport(getMethodName(), "The reply held no feed");
            stories = new FeedHomeStories();
        }
        // One timestamp serves all stories and the result, so their times match.
        long now = systemClock.now();
        // Only GraphQLStory units are stamped; other unit types are left unchanged.
        for (FeedEdge edge : stories.getFeedEdges()) {
            if (edge.getFeedUnit() instanceof GraphQLStory) {
                ((GraphQLStory) edge.getFeedUnit()).setFetchTimeMs(now);
            }
        }
        // Marked as fresh from the server and carrying the same fetch time.
        return new FetchFeedResult(params, stories, DataFreshnessResult.FROM_SERVER, now);
    }
}
