/*
 * A builder collects name-value pairs in insertion order, and build freezes them into an immutable
 * map that getRequest writes out as JSON.
 */
package com.facebook.graphql.query;

import com.google.common.collect.ImmutableMap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values that fill a query's {@code <name>} placeholders.
 */
public final class GraphQlQueryParamSet {
    public static final GraphQlQueryParamSet EMPTY = new Builder().build();

    private final ImmutableMap<String, String> params;

    private GraphQlQueryParamSet(Map<String, String> params) {
        // copyOf keeps the insertion order and rejects null names or values, so add(name, null)
        // fails at build time. Because the builder's map is copied, later adds do not change a set
        // already built.
        this.params = ImmutableMap.copyOf(params);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static class Builder {
        private final Map<String, String> params = new LinkedHashMap<String, String>();

        public Builder add(String name, String value) {
            // A repeated name replaces the earlier value but keeps its first position.
            params.put(name, value);
            return this;
        }

        public GraphQlQueryParamSet build() {
            return new GraphQlQueryParamSet(params);
        }
    }
}
