/*
 * Supplies the news feed pieces that FetchFeedMethod needs: the query, a param set that joins the
 * shared image, feedback and attachment sizes with fixed ordering and mode values, a reply depth
 * of 2, and the names used for timing and error reports. The base class does the timing, waiting
 * and story stamping.
 */
package com.facebook.feed.protocol;

import com.facebook.api.feed.FetchFeedParams;
import com.facebook.api.feed.qe.LoadFeedWhileScrollingController;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.time.Clock;
import com.facebook.common.time.MonotonicClock;
import com.facebook.common.time.TimeModule;
import com.facebook.common.userinteraction.DefaultUserInteractionController;
import com.facebook.common.userinteraction.UserInteractionController;
import com.facebook.graphql.model.FeedHomeStories;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.facebook.perf.StartupPerfLogger;
import com.facebook.story.GraphQLStoryHelper;
import com.fasterxml.jackson.core.JsonParser;

/**
 * Fetches a page of the viewer's news feed with the NewsFeedQueryDepth2 query; the reply holds
 * the feed at viewer.news_feed.
 */
public class FetchNewsFeedMethod extends FetchFeedMethod {
    private final GraphQLStoryHelper graphQLStoryHelper;

    public FetchNewsFeedMethod(GraphQLProtocolHelper graphQLProtocolHelper,
            GraphQlDisablePersistedQuery graphQlDisablePersistedQuery, FbErrorReporter errorReporter,
            StartupPerfLogger startupPerfLogger, Clock systemClock,
            UserInteractionController userInteractionController, GraphQLStoryHelper graphQLStoryHelper,
            MonotonicClock realtimeSinceBootClock, LoadFeedWhileScrollingController loadFeedWhileScrollingController) {
        super(graphQLProtocolHelper, graphQlDisablePersistedQuery, errorReporter, startupPerfLogger, systemClock,
                userInteractionController, realtimeSinceBootClock, loadFeedWhileScrollingController);
        this.graphQLStoryHelper = graphQLStoryHelper;
    }

    public static FetchNewsFeedMethod getInstance(InjectorLike injector) {
        // Builds a new method on each call. The system clock stamps fetch times and the
        // realtime-since-boot clock measures durations. The argument order follows this
        // constructor, where the story helper comes before the boot clock, unlike in
        // FetchFeedMethod.
        return new FetchNewsFeedMethod(GraphQLProtocolHelper.getInstance(injector),
                GraphQlDisablePersistedQuery.getInstance(injector),
                injector.getInstance(FbErrorReporter.class),
                StartupPerfLogger.getInstance(injector),
                TimeModule.SystemClockProvider.getInstance(injector),
                DefaultUserInteractionController.getInstance(injector),
                injector.getInstance(GraphQLStoryHelper.class),
                TimeModule.RealtimeSinceBootClockProvider.getInstance(injector),
                LoadFeedWhileScrollingController.getInstance(injector));
    }

    @Override
    public IGraphQlQuery getQuery(Object params) {
        return FetchNewsFeedGraphQL.newsFeedQuery();
    }

    @Override
    public GraphQlQueryParamSet getQueryParams(Object params) {
        // Casts without a check, so any other params type throws ClassCastException.
        FetchFeedParams fetchFeedParams = (FetchFeedParams) params;
        // Uses a fresh builder on every call, so values from one fetch never carry into the next.
        // Paging keys are left out when their cursors are null, as on a first page, and
        // first_home_story_param is the requested count written as a string.
        return new GraphQlFetchFeedQueryParamBuilder(graphQLStoryHelper)
                .addCommonParams()
                .addPagingParams(fetchFeedParams, "before_home_story_param", "after_home_story_param")
                .addImageParams()
                .addFeedbackParams()
                .addAttachmentParams()
                .put("view_mode_param", "normal")
                .put("refresh_mode_param", "auto")
                .put("orderby_home_story_param", "top_stories")
                .put("debug_mode", "false")
                .put("first_home_story_param", String.valueOf(fetchFeedParams.getFirst()))
                .build();
    }

    @Override
    public int getResponseVersion(Object params, ApiResponse response) {
        // Overrides the base depth of 1.
        return 2;
    }

    @Override
    protected FeedHomeStories parseStories(FetchFeedParams params, JsonParser parser) {
        // Reads the news_feed field as FeedHomeStories; the base class handles a null result.
        return (FeedHomeStories) mResponseParser.parse(parser, FeedHomeStories.class, "news_feed");
    }

    @Override
    protected String getNetworkTimeEventName(FetchFeedParams params) {
        // Event name under which the base class logs the network duration.
        return "news_feed_network_time";
    }

    @Override
    protected String getMethodName() {
        // Name used in soft error reports and in the interrupt message.
        return "fetch_news_feed";
    }
}
