/*
 * Sends a graph search result request and reads the reply back as a GraphQLGraphSearchQuery.
 * getQuery picks one of three query texts from the params, getQueryParams fills in the values for
 * that request, and parseResult hands the response parser to the inherited protocol helper. Both
 * private helpers test the cursor with the same null-or-empty check, so the chosen query and the
 * supplied params stay in step.
 */
package com.facebook.graphsearch.protocol;

import android.content.res.Resources;

import com.facebook.R;
import com.facebook.graphql.model.GraphQLGraphSearchQuery;
import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.graphsearch.filters.FilterDiff;
import com.facebook.graphsearch.filters.FilterDiffGraphQLCallFormatter;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;

public class FetchGraphSearchResultDataMethod
  extends AbstractPersistedGraphQlApiMethod<FetchGraphSearchResultDataParams, GraphQLGraphSearchQuery>
{
  private final FilterDiffGraphQLCallFormatter formatter;
  private final Resources resources;

  private static FetchGraphSearchResultDataMethod create(InjectorLike injector)
  {
    return new FetchGraphSearchResultDataMethod(GraphQLProtocolHelper.getInstance(injector), GraphQlDisablePersistedQuery.getInstance(injector), injector.getInstance(Resources.class), FilterDiffGraphQLCallFormatter.getInstance(injector));
  }

  /**
   * Each call builds a new instance from the injector rather than returning a shared one.
   */
  public static FetchGraphSearchResultDataMethod getInstance(InjectorLike injector)
  {
    return create(injector);
  }

  /**
   * Ignores params and response; the result comes only from the JSON parser.
   */
  public final Object parseResult(Object params, ApiResponse response, JsonParser jp)
  {
    return parseGraphSearchQuery(jp);
  }

  /**
   * Fixed at 1 for every request.
   */
  public final int getApiVersion(Object params, ApiResponse response)
  {
    return 1;
  }

  public final IGraphQlQuery getQuery(Object params)
  {
    return selectQuery((FetchGraphSearchResultDataParams)params);
  }

  public final GraphQlQueryParamSet getQueryParams(Object params)
  {
    return buildParams((FetchGraphSearchResultDataParams)params);
  }

  @Inject
  public FetchGraphSearchResultDataMethod(GraphQLProtocolHelper graphQLProtocolHelper, GraphQlDisablePersistedQuery graphQlDisablePersistedQuery, Resources resources, FilterDiffGraphQLCallFormatter filterDiffGraphQLCallFormatter)
  {
    super(graphQLProtocolHelper, graphQlDisablePersistedQuery);
    this.resources = resources;
    this.formatter = filterDiffGraphQLCallFormatter;
  }

  private GraphQlQueryParamSet buildParams(FetchGraphSearchResultDataParams params)
  {
    // Pixel size of a dimension resource, so the value sent varies with the device's screen
    // density.
    int pictureSize = this.resources.getDimensionPixelSize(R.dimen.fbui_content_view_tw3l_thumbnail_width_height);
    // Count is sent as a decimal string, so 10 becomes "10".
    GraphQlQueryParamSet.Builder builder = new GraphQlQueryParamSet.Builder().add("query", params.getQuery()).add("count", String.valueOf(params.getCount())).add("profile_picture_size", String.valueOf(pictureSize));
    // A null or empty cursor sends no after value, which matches selectQuery choosing the plain or
    // filtered query in that case.
    if (!Strings.isNullOrEmpty(params.getAfterCursor()))
      builder.add("after", params.getAfterCursor());
    ImmutableList<FilterDiff> filterDiffs = params.getFilterDiffs();
    // A non-null but empty list still sends a filters value, and selectQuery still picks the
    // filtered query for it.
    if (filterDiffs != null)
    {
      builder.add("filters", FilterDiffGraphQLCallFormatter.format(filterDiffs));
    }
    return builder.build();
  }

  /**
   * Throws IllegalStateException when a non-empty cursor and a non-null filter list are both set.
   * Otherwise the cursor is tested first, then filters, and the plain query is the fallback.
   */
  private static IGraphQlQuery selectQuery(FetchGraphSearchResultDataParams params)
  {
    // An empty cursor counts as absent here too, as in the branch below.
    Preconditions.checkState(Strings.isNullOrEmpty(params.getAfterCursor()) || (params.getFilterDiffs() == null), "Only one of after cursor and filter diffs may be set!");
    if (!Strings.isNullOrEmpty(params.getAfterCursor()))
      return FetchGraphSearchResultDataGraphQL.getSearchResultsAfterCursorQuery();
    if (params.getFilterDiffs() != null)
      return FetchGraphSearchResultDataGraphQL.getSearchResultsWithFiltersQuery();
    return FetchGraphSearchResultDataGraphQL.getSearchResultsQuery();
  }

  private GraphQLGraphSearchQuery parseGraphSearchQuery(JsonParser jp)
  {
    return (GraphQLGraphSearchQuery)protocolHelper.parse(jp, GraphQLGraphSearchQuery.class, "graphQLGraphSearchQuery");
  }
}
