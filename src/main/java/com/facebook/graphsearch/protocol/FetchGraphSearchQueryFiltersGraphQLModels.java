/*
 * Jackson models for the filters query reply: the root holds filters, which holds the nodes list,
 * and each node is a filter with an optional current value read through the shared value fragment
 * model. The JSON property names mirror the fields the query string asks for, so renaming one side
 * alone breaks the mapping.
 */
package com.facebook.graphsearch.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The models the filter queries are read into.
 */
public final class FetchGraphSearchQueryFiltersGraphQLModels {
    private FetchGraphSearchQueryFiltersGraphQLModels() {
    }

    public static class GraphSearchFilterValueFragmentModel
            implements FetchGraphSearchQueryFiltersGraphQLInterfaces.GraphSearchFilterValueFragment {
        @JsonProperty("text")
        String text;

        @JsonProperty("value")
        String value;

        @Override
        public String getText() {
            return text;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    /**
     * A query's filters.
     */
    public static class QueryFiltersModel {
        @JsonProperty("filters")
        FiltersModel filters;

        /**
         * Flattens filters.nodes into one call; returns null when either level is missing, and
         * FetchGraphSearchQueryFiltersMethod turns that null into an error.
         */
        public List<FilterModel> getFilters() {
            return filters == null ? null : filters.nodes;
        }
    }

    public static class FiltersModel {
        @JsonProperty("nodes")
        List<FilterModel> nodes;
    }

    /**
     * A filter: the name it is sent by, its label and the value it has now, if any.
     */
    public static class FilterModel {
        @JsonProperty("name")
        String name;

        @JsonProperty("text")
        String text;

        /**
         * Stays null when the reply omits current_value; getCurrentValue returns it with no
         * fallback.
         */
        @JsonProperty("current_value")
        GraphSearchFilterValueFragmentModel currentValue;

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public GraphSearchFilterValueFragmentModel getCurrentValue() {
            return currentValue;
        }
    }
}
