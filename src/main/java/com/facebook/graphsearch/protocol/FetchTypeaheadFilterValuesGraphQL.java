/*
 * Builds the query for the values of one filter that match typed text, with <filter_id>,
 * <user_text> and <count> as placeholders. Each value is read through the fragment shared with the
 * filters query, so both replies map onto GraphSearchFilterValueFragmentModel.
 */
package com.facebook.graphsearch.protocol;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;
import com.facebook.graphql.querybuilder.base.GraphQlQueryString;

/**
 * Query string for the values of a filter that match typed text.
 */
public final class FetchTypeaheadFilterValuesGraphQL {
    private FetchTypeaheadFilterValuesGraphQL() {
    }

    public static GraphQlQueryString getTypeaheadFilterValuesQuery() {
        return new GraphQlQueryString("FetchTypeaheadFilterValues",
                "Query FetchTypeaheadFilterValues {graph_search_filter(<filter_id>){filter_values.user_text(<user_text>).first(<count>){nodes{@GraphSearchFilterValueFragment}}}}",
                null, null, new GraphQlFragmentString[] {FetchGraphSearchQueryFiltersGraphQL.getFilterValueFragment()});
    }
}
