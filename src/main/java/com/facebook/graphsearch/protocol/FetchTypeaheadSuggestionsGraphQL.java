/*
 * Builds the two typeahead queries, which differ only in their root. One asks search_typeahead
 * with <query> and <search_nearby>, the other asks the null-state root with <count> as its only
 * placeholder. Both embed the same two fragments, with the edge fragment pulling in the suggestion
 * unit fragment, so their replies share one model shape.
 */
package com.facebook.graphsearch.protocol;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;
import com.facebook.graphql.querybuilder.base.GraphQlQueryString;

/**
 * Query strings for typeahead suggestions: for the text typed so far, and for an empty search box.
 */
public final class FetchTypeaheadSuggestionsGraphQL {
    private FetchTypeaheadSuggestionsGraphQL() {
    }

    public static GraphQlQueryString getTypeaheadSuggestionsQuery() {
        return new GraphQlQueryString("FetchTypeaheadSuggestions",
                "Query FetchTypeaheadSuggestions {search_typeahead(<query>).nearby(<search_nearby>){suggestions.first(<count>){@SearchSuggestionsEdgeFragment}}}",
                null, null, fragments());
    }

    public static GraphQlQueryString getNullStateSuggestionsQuery() {
        return new GraphQlQueryString("FetchTypeaheadNullStateSuggestions",
                "Query FetchTypeaheadNullStateSuggestions {search_typeahead_null_state(){suggestions.first(<count>){@SearchSuggestionsEdgeFragment}}}",
                null, null, fragments());
    }

    /**
     * Both fragments go with every query because the edge fragment references
     * SearchSuggestionUnit; the names here must match the @ references in the query text. A new
     * array is built on each call.
     */
    private static GraphQlFragmentString[] fragments() {
        return new GraphQlFragmentString[] {
            new GraphQlFragmentString("SearchSuggestionsEdgeFragment",
                    "QueryFragment SearchSuggestionsEdgeFragment : SearchSuggestionsConnection {edges{node{@SearchSuggestionUnit}}}"),
            new GraphQlFragmentString("SearchSuggestionUnit",
                    "QueryFragment SearchSuggestionUnit : SearchSuggestionUnit {suggestion_type,semantic,display_styles,"
                            + "query_title{text,fragments{text,grammar_type,entity{id,name,__type__{name}}}},"
                            + "profile_picture{uri},primary_subtitle,secondary_subtitle}")
        };
    }
}
