/*
 * Fetches typeahead suggestions for one search filter's values. getQueryParams sends the filter
 * id, a result count and the user's typed text, and getQuery always returns the same typeahead
 * query whatever the params. parseResult reads the reply and requires filterValues.nodes to be
 * present. It converts each node in order into a FilterValue, so the list keeps the reply's order
 * and size. Any failure, including the missing-nodes case, leaves parseResult through sneakyThrow
 * without being wrapped.
 */
package com.facebook.graphsearch.protocol;

import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.graphsearch.model.FilterValue;
import com.facebook.graphsearch.model.converter.FilterValueGraphQLModelConverter;
import com.facebook.graphsearch.util.errors.GraphSearchError;
import com.facebook.graphsearch.util.errors.GraphSearchException;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import javax.inject.Inject;

public class FetchTypeaheadFilterValuesMethod extends AbstractPersistedGraphQlApiMethod<FetchTypeaheadFilterValuesParams, ArrayList<FilterValue>> {
  /**
   * Maps each GraphQL filter value fragment to a FilterValue.
   */
  private final FilterValueGraphQLModelConverter mFilterValueGraphQLModelConverter;

  @Inject
  public FetchTypeaheadFilterValuesMethod(
      GraphQLProtocolHelper graphQLProtocolHelper,
      GraphQlDisablePersistedQuery graphQlDisablePersistedQuery,
      FilterValueGraphQLModelConverter filterValueGraphQLModelConverter) {
    super(graphQLProtocolHelper, graphQlDisablePersistedQuery);
    mFilterValueGraphQLModelConverter = filterValueGraphQLModelConverter;
  }

  public static FetchTypeaheadFilterValuesMethod getInstance(InjectorLike injector) {
    return createInstance(injector);
  }

  private static FetchTypeaheadFilterValuesMethod createInstance(InjectorLike injector) {
    return new FetchTypeaheadFilterValuesMethod(GraphQLProtocolHelper.getInstance(
            injector),
        GraphQlDisablePersistedQuery.getInstance(injector),
        FilterValueGraphQLModelConverter.getInstance(injector));
  }

  private static GraphQlQueryParamSet buildQueryParams(FetchTypeaheadFilterValuesParams params) {
    return new GraphQlQueryParamSet.Builder()
        .add(
           "filter_id",
           params.getFilterId()).add(
           "count",
           String.valueOf(params.getCount())).add(
           "user_text",
           params.getUserText())
      .build();
  }

  private static IGraphQlQuery createQuery() {
    // No params are needed, because the filter and text differ only in the param set.
    return FetchTypeaheadFilterValuesGraphQL.getTypeaheadFilterValuesQuery();
  }

  @Override
  public final GraphQlQueryParamSet getQueryParams(Object params) {
    return buildQueryParams((FetchTypeaheadFilterValuesParams) params);
  }

  @Override
  public final IGraphQlQuery getQuery(Object params) {
    return createQuery();
  }

  @Override
  public final int getResponseVersion(Object params, ApiResponse response) {
    return 1;
  }

  @Override
  public final Object parseResult(Object params, ApiResponse response, JsonParser jp) {
    try {
      FetchTypeaheadFilterValuesGraphQLInterfaces.FetchTypeaheadFilterValues result =
              jp.readValueAs(
                  FetchTypeaheadFilterValuesGraphQLModels.getFetchTypeaheadFilterValuesType());
      // Each level is checked before the next getter is called, so a partial reply raises
      // GraphSearchException rather than a NullPointerException; an empty nodes list is not an
      // error and yields an empty list.
      if (result == null ||
          result.getFilterValues() == null ||
          result.getFilterValues().getNodes() == null) {
        throw new GraphSearchException(
            GraphSearchError.FETCH_CUSTOM_FILTER_VALUE_TYPEAHEAD_FAIL,
            "Result did not have a filterValues.nodes object!");
      }
      // Sized to the node count, because exactly one FilterValue is added per node.
      ArrayList<FilterValue> values = Lists.newArrayListWithCapacity(result.getFilterValues().getNodes().size());
      for (FetchGraphSearchQueryFiltersGraphQLInterfaces.GraphSearchFilterValueFragment
          filterValue : result.getFilterValues().getNodes()) {
        values.add(mFilterValueGraphQLModelConverter.convert(filterValue));
      }
      return values;
    } catch (Throwable e) {
      // Catches Throwable, so both the GraphSearchException above and parser exceptions are
      // rethrown unchanged, with no wrapping.
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the cast does nothing at run time and the original object is thrown; the
    // RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler sees
    // the branch end.
    throw (T) thrown;
  }
}
