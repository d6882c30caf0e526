/*
 * Builds the query that asks for a graph search query's filters once the given filters are
 * applied. Each filter's current value is read through a value fragment that is shared with the
 * filter value typeahead query. Every call makes new query and fragment objects.
 */
package com.facebook.graphsearch.protocol;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;
import com.facebook.graphql.querybuilder.base.GraphQlQueryString;

/**
 * Query string for the filters a graph search query can be narrowed by, with the filters applied.
 */
public final class FetchGraphSearchQueryFiltersGraphQL {
    private FetchGraphSearchQueryFiltersGraphQL() {
    }

    /**
     * The <query> and <filters> placeholders are filled by name from the param set that
     * FetchGraphSearchQueryFiltersMethod builds.
     */
    public static GraphQlQueryString getQueryFiltersQuery() {
        return new GraphQlQueryString("FetchGraphSearchQueryFilters",
                "Query FetchGraphSearchQueryFilters {graph_search_query(<query>).with_filters(<filters>){filters{nodes{name,text,current_value{@GraphSearchFilterValueFragment}}}}}",
                null, null, new GraphQlFragmentString[] {getFilterValueFragment()});
    }

    static GraphQlFragmentString getFilterValueFragment() {
        return new GraphQlFragmentString("GraphSearchFilterValueFragment",
                "QueryFragment GraphSearchFilterValueFragment : GraphSearchFilterValue {text,value}");
    }
}
