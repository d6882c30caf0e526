/*
 * Pairs a fragment's name with its full text; GraphQlQueryString appends the text of each fragment
 * it holds after the query's own text.
 */
package com.facebook.graphql.querybuilder.base;

/**
 * A named query fragment that queries pull in with {@code @Name}.
 */
public class GraphQlFragmentString {
    private final String name;
    private final String text;

    public GraphQlFragmentString(String name, String text) {
        this.name = name;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
