/*
 * Holds three query strings for a page of a graph search query's results and the fragment they
 * share. That fragment reads each edge's node, decoration and cursor, plus the connection's page
 * info. The first-page query takes <query> and <count>, the cursor query adds <after>, and the
 * filtered query adds <filters>; no query here takes both a cursor and filters. The fragment also
 * has its own <profile_picture_size> placeholder, so any use of the three needs a value for it.
 */
package com.facebook.graphsearch.protocol;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;
import com.facebook.graphql.querybuilder.base.GraphQlQueryString;

/**
 * Query strings for a page of a graph search query's results: the first page, a page after a
 * cursor, and the first page with filters applied. Each reply holds the query object at depth 1.
 */
public final class FetchGraphSearchResultDataGraphQL {
    private FetchGraphSearchResultDataGraphQL() {
    }

    public static GraphQlQueryString getSearchResultsQuery() {
        return new GraphQlQueryString("FetchGraphSearchResults",
                "Query FetchGraphSearchResults {graph_search_query(<query>){id,results.first(<count>){@GraphSearchResults}}}",
                null, null, new GraphQlFragmentString[] {getGraphSearchResultsFragment()});
    }

    /**
     * The <after> value is an end cursor taken from an earlier page's page_info; results then
     * begin after that point.
     */
    public static GraphQlQueryString getSearchResultsAfterCursorQuery() {
        return new GraphQlQueryString("FetchGraphSearchResultsAfterCursor",
                "Query FetchGraphSearchResultsAfterCursor {graph_search_query(<query>){id,results.after(<after>).first(<count>){@GraphSearchResults}}}",
                null, null, new GraphQlFragmentString[] {getGraphSearchResultsFragment()});
    }

    public static GraphQlQueryString getSearchResultsWithFiltersQuery() {
        return new GraphQlQueryString("FetchGraphSearchResultsWithFilters",
                "Query FetchGraphSearchResultsWithFilters {graph_search_query(<query>).with_filters(<filters>){id,results.first(<count>){@GraphSearchResults}}}",
                null, null, new GraphQlFragmentString[] {getGraphSearchResultsFragment()});
    }

    /**
     * end_cursor and has_next_page in page_info give a caller the cursor and the flag it needs to
     * ask for the following page through the after-cursor query.
     */
    private static GraphQlFragmentString getGraphSearchResultsFragment() {
        return new GraphQlFragmentString("GraphSearchResults",
                "QueryFragment GraphSearchResults : GraphSearchResultsConnection {edges{node{__type__{name},id,name,url,"
                        + "profile_picture.size(<profile_picture_size>){uri,width,height},image{uri,width,height},message{text},"
                        + "overall_star_rating{value,scale}},result_decoration{summary_snippet{sentence{text}},"
                        + "social_snippet{sentence{text}},lineage_snippets{sentence{text}}},cursor},page_info{end_cursor,has_next_page}}");
    }
}
