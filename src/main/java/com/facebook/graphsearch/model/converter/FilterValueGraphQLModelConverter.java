/*
 * Copies the text and value of a filter value from the server into a FilterValue, keeping the same
 * order. getInstance makes a new converter on every call and takes nothing from the injector.
 */
package com.facebook.graphsearch.model.converter;

import com.facebook.graphsearch.model.FilterValue;
import com.facebook.graphsearch.protocol.FetchGraphSearchQueryFiltersGraphQLInterfaces.GraphSearchFilterValueFragment;
import com.facebook.inject.InjectorLike;

/**
 * Turns a filter value read from the server into the app's FilterValue.
 */
public class FilterValueGraphQLModelConverter {
    public static FilterValueGraphQLModelConverter getInstance(InjectorLike injector) {
        return new FilterValueGraphQLModelConverter();
    }

    public FilterValue convert(GraphSearchFilterValueFragment model) {
        return new FilterValue(model.getText(), model.getValue());
    }
}
