/*
 * Builds the GraphQL request for a paged feed of posts that match a search query, and parses the
 * reply into FeedHomeStories, on top of the shared feed fetch method. The feed type's value params
 * must be PostSearchFeedTypeValueParams. Whether their filters are null decides both the query
 * that getQuery returns and the model that parseStories reads, so these two checks must stay in
 * step. getQueryParams adds the common, paging, image, feedback and attachment params, then the
 * query text and page size, and adds formatted filters only when filters are present. The static
 * getInstance and getLazyInstance build instances from an injector.
 */
package com.facebook.graphsearch.protocol;

import com.facebook.api.feed.FetchFeedParams;
import com.facebook.api.feed.qe.LoadFeedWhileScrollingController;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.time.Clock;
import com.facebook.common.time.MonotonicClock;
import com.facebook.common.time.TimeModule;
import com.facebook.common.userinteraction.DefaultUserInteractionController;
import com.facebook.common.userinteraction.UserInteractionController;
import com.facebook.feed.protocol.FetchFeedMethod;
import com.facebook.feed.protocol.GraphQlFetchFeedQueryParamBuilder;
import com.facebook.graphql.model.FeedHomeStories;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.graphsearch.filters.FilterDiffGraphQLCallFormatter;
import com.facebook.graphsearch.results.post.PostSearchFeedTypeValueParams;
import com.facebook.graphsearch.util.PostSearchResultConverter;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.Lazy;
import com.facebook.inject.ProviderLazy;
import com.facebook.perf.StartupPerfLogger;
import com.facebook.story.GraphQLStoryHelper;
import com.fasterxml.jackson.core.JsonParser;

import javax.inject.Inject;
import javax.inject.Provider;

public class FetchPostSearchFeedDataMethod extends FetchFeedMethod {
  /**
   * Passed to each new param builder in buildQueryParams.
   */
  private final GraphQLStoryHelper mGraphQLStoryHelper;
  /**
   * Turns the parsed response model, of either shape, into FeedHomeStories.
   */
  private final PostSearchResultConverter mPostSearchResultConverter;
  /**
   * Turns non-null filters into the value of the "filters" query param.
   */
  private final FilterDiffGraphQLCallFormatter mFilterDiffGraphQLCallFormatter;

  @Inject
  public FetchPostSearchFeedDataMethod(
      GraphQLProtocolHelper graphQLProtocolHelper,
      GraphQlDisablePersistedQuery graphQlDisablePersistedQuery,
      FbErrorReporter errorReporter,
      StartupPerfLogger startupPerfLogger,
      Clock systemClock,
      UserInteractionController userInteractionController,
      GraphQLStoryHelper graphQLStoryHelper,
      PostSearchResultConverter postSearchResultConverter,
      MonotonicClock realtimeSinceBootClock,
      FilterDiffGraphQLCallFormatter filterDiffGraphQLCallFormatter,
      LoadFeedWhileScrollingController loadFeedWhileScrollingController) {
    // The base class takes the shared feed dependencies; only the three search-specific ones are
    // kept in this class.
    super(graphQLProtocolHelper, graphQlDisablePersistedQuery, errorReporter,
        startupPerfLogger, systemClock, userInteractionController, realtimeSinceBootClock,
        loadFeedWhileScrollingController);
    mGraphQLStoryHelper = graphQLStoryHelper;
    mPostSearchResultConverter = postSearchResultConverter;
    mFilterDiffGraphQLCallFormatter = filterDiffGraphQLCallFormatter;
  }

  /**
   * Each call builds a new instance, since createInstance keeps no cache.
   */
  public static FetchPostSearchFeedDataMethod getInstance(InjectorLike injector) {
    return createInstance(injector);
  }

  private static FetchPostSearchFeedDataMethod createInstance(InjectorLike injector) {
    // The result converter comes from its own static getInstance() without the injector, unlike
    // the other dependencies.
    return new FetchPostSearchFeedDataMethod(GraphQLProtocolHelper.getInstance(
            injector),
        GraphQlDisablePersistedQuery.getInstance(injector),
        injector.getInstance(FbErrorReporter.class),
        StartupPerfLogger.getInstance(injector),
        TimeModule.SystemClockProvider.getInstance(injector),
        DefaultUserInteractionController.getInstance(injector),
        injector.getInstance(GraphQLStoryHelper.class),
        PostSearchResultConverter.getInstance(),
        TimeModule.RealtimeSinceBootClockProvider.getInstance(injector),
        FilterDiffGraphQLCallFormatter.getInstance(injector),
        LoadFeedWhileScrollingController.getInstance(injector));
  }

  private static Provider<FetchPostSearchFeedDataMethod> getProvider(InjectorLike injector) {
    // The returned provider calls getInstance on each get(), so every get() yields a fresh
    // instance.
    return new FetchPostSearchFeedDataMethod__com_facebook_graphsearch_protocol_FetchPostSearchFeedDataMethod__INJECTED_BY_TemplateInjector(injector);
  }

  public static Lazy<FetchPostSearchFeedDataMethod> getLazyInstance(InjectorLike injector) {
    // Construction waits until the Lazy is first asked for its value.
    return ProviderLazy.fromProvider(getProvider(injector));
  }

  private GraphQlQueryParamSet buildQueryParams(FetchFeedParams fetchFeedParams) {
    // The cast throws ClassCastException if the feed type carries a different kind of value
    // params.
    PostSearchFeedTypeValueParams postSearchFeedTypeValueParams =
        (PostSearchFeedTypeValueParams) fetchFeedParams.getFeedType().getValueParams();

    GraphQlFetchFeedQueryParamBuilder graphQlFetchFeedQueryParamBuilder =
        new GraphQlFetchFeedQueryParamBuilder(mGraphQLStoryHelper)
      .addCommonParams()
        .addPagingParams(fetchFeedParams, "before_search_post_param", "after_search_post_param")
        .addImageParams()
        .addFeedbackParams()
        .addAttachmentParams()
        .put("query", postSearchFeedTypeValueParams.query)
        .put("first_search_post_param", String.valueOf(fetchFeedParams.getFirst()));

    // Added only for non-null filters, which is the same case in which selectQuery picks the
    // with-filters query, so the plain query never gets this param.
    if (postSearchFeedTypeValueParams.filters != null) {
      graphQlFetchFeedQueryParamBuilder.put("filters",
          mFilterDiffGraphQLCallFormatter.format(postSearchFeedTypeValueParams.filters));
    }

    return graphQlFetchFeedQueryParamBuilder.build();
  }

  /**
   * Uses the same null-filters test as parseStories, so the query sent and the model parsed always
   * agree.
   */
  private static IGraphQlQuery selectQuery(FetchFeedParams fetchFeedParams) {
    PostSearchFeedTypeValueParams typeParams =
        (PostSearchFeedTypeValueParams) fetchFeedParams.getFeedType().getValueParams();
    if (typeParams.filters == null) {
      return FetchPostSearchFeedDataGraphQL.getSearchPostsQuery();
    } else {
      return FetchPostSearchFeedDataGraphQL.getSearchPostsWithFiltersQuery();
    }
  }

  @Override
  protected final FeedHomeStories parseStories(FetchFeedParams fetchFeedParams, JsonParser jp) {
    PostSearchFeedTypeValueParams typeParams =
        (PostSearchFeedTypeValueParams) fetchFeedParams.getFeedType().getValueParams();
    // This choice must match selectQuery, or the reply would be parsed as the wrong model type.
    if (typeParams.filters == null) {
      FetchPostSearchFeedDataGraphQLModels.PostSearchResultModel postsModel =
          (FetchPostSearchFeedDataGraphQLModels.PostSearchResultModel) mResponseParser.parse(jp,
              FetchPostSearchFeedDataGraphQLModels.getPostSearchResultType(),
              "graphQLGraphSearchQuery");
      return mPostSearchResultConverter.convertPostSearchResult(postsModel);
    } else {
      FetchPostSearchFeedDataGraphQLInterfaces.FetchGraphSearchPostsWithFilters postsWithFiltersModel =
          (FetchPostSearchFeedDataGraphQLInterfaces.FetchGraphSearchPostsWithFilters) mResponseParser.parse(jp,
              FetchPostSearchFeedDataGraphQLModels.getPostsWithFiltersType(),
              "graphQLGraphSearchQuery");
      return mPostSearchResultConverter.convertPostsWithFilters(postsWithFiltersModel);
    }
  }

  @Override
  protected final String getNetworkTimeEventName(FetchFeedParams params) {
    // A fixed name for the network time event, the same for every params.
    return "post_search_feed_data_network_time";
  }

  @Override
  public final int getResponseVersion(Object params, ApiResponse response) {
    // Always 1, whatever the params or response.
    return 1;
  }

  @Override
  public final IGraphQlQuery getQuery(Object params) {
    // Callers must pass FetchFeedParams, or the cast throws ClassCastException.
    return selectQuery((FetchFeedParams) params);
  }

  @Override
  public final GraphQlQueryParamSet getQueryParams(Object params) {
    // Same cast rule as getQuery; the params are rebuilt on every call.
    return buildQueryParams((FetchFeedParams) params);
  }

  @Override
  protected final String getMethodName() {
    return "fetch_post_search_feed_data";
  }
}
