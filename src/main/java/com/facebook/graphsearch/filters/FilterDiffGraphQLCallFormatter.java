/*
 * Turns FilterDiff lists into a JSON string through one shared Jackson ObjectMapper. Callers use
 * the static format; getInstance only makes a new object.
 */
package com.facebook.graphsearch.filters;

import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.common.collect.ImmutableList;

/**
 * Writes filter diffs as the value of a query's filters argument: a JSON array of
 * {"action", "name", "value"} objects, in order.
 */
public class FilterDiffGraphQLCallFormatter {
    /**
     * One mapper serves all calls; Jackson's ObjectMapper may be shared across threads once it is
     * configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static FilterDiffGraphQLCallFormatter getInstance(InjectorLike injector) {
        return new FilterDiffGraphQLCallFormatter();
    }

    public static String format(ImmutableList<FilterDiff> filterDiffs) {
        ArrayNode diffs = MAPPER.createArrayNode();
        for (FilterDiff diff : filterDiffs) {
            // The action is lowercased with the US locale so the output does not depend on the
            // device's locale; ADD becomes "add". An empty list gives "[]".
            diffs.addObject()
                    .put("action", diff.getAction().name().toLowerCase(java.util.Locale.US))
                    .put("name", diff.getFilterName())
                    .put("value", diff.getValue());
        }
        // The checked exception is rethrown as IllegalStateException, so callers need no catch.
        try {
            return MAPPER.writeValueAsString(diffs);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
