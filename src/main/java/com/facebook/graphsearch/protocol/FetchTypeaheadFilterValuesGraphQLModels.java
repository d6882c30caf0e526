/*
 * Jackson model for the filter value typeahead reply. The root maps filter_values by annotation,
 * while FilterValuesModel is filled by the custom deserializer named on it, so its field and that
 * deserializer must change together.
 */
package com.facebook.graphsearch.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.collect.ImmutableList;

/**
 * The models the filter value typeahead is read into.
 */
public final class FetchTypeaheadFilterValuesGraphQLModels {
    private FetchTypeaheadFilterValuesGraphQLModels() {
    }

    /**
     * Hands out the root model class to code that chooses the class to read the reply into.
     */
    public static Class<FetchTypeaheadFilterValuesModel> getFetchTypeaheadFilterValuesType() {
        return FetchTypeaheadFilterValuesModel.class;
    }

    public static class FetchTypeaheadFilterValuesModel
            implements FetchTypeaheadFilterValuesGraphQLInterfaces.FetchTypeaheadFilterValues {
        @JsonProperty("filter_values")
        FilterValuesModel filterValues;

        @Override
        public FilterValuesModel getFilterValues() {
            return filterValues;
        }

        @JsonDeserialize(using = FetchTypeaheadFilterValuesGraphQLModels_FetchTypeaheadFilterValuesModel_FilterValuesModelDeserializer.class)
        public static class FilterValuesModel
                implements FetchTypeaheadFilterValuesGraphQLInterfaces.FetchTypeaheadFilterValues.FilterValues {
            ImmutableList<FetchGraphSearchQueryFiltersGraphQLModels.GraphSearchFilterValueFragmentModel> nodes;

            /**
             * Returns the field as the deserializer set it, with no empty fallback, so it can be
             * null.
             */
            @Override
            public ImmutableList<FetchGraphSearchQueryFiltersGraphQLModels.GraphSearchFilterValueFragmentModel> getNodes() {
                return nodes;
            }
        }
    }
}
