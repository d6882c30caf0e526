/*
 * Implements IGraphQlQuery over fixed strings; getQueryText builds the text that is sent when no
 * persisted id is used.
 */
package com.facebook.graphql.querybuilder.base;

import com.facebook.graphql.query.IGraphQlQuery;

/**
 * A query's text with the fragments it uses, its hash and the id the server keeps it under.
 */
public class GraphQlQueryString implements IGraphQlQuery {
    private final String name;
    private final String text;
    private final String hash;
    private final String persistId;
    private final GraphQlFragmentString[] fragments;

    public GraphQlQueryString(String name, String text, String hash, String persistId,
            GraphQlFragmentString[] fragments) {
        this.name = name;
        this.text = text;
        this.hash = hash;
        this.persistId = persistId;
        this.fragments = fragments;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getQueryText() {
        // Joins the query text and the fragment texts with newlines; for example, text Q with
        // fragments F1 and F2 gives Q, then F1 and F2 each on a new line. The fragments array must
        // not be null, and an empty array gives the text alone.
        StringBuilder queryText = new StringBuilder(text);
        for (GraphQlFragmentString fragment : fragments) {
            queryText.append('\n').append(fragment.getText());
        }
        return queryText.toString();
    }

    @Override
    public String getPersistId() {
        return persistId;
    }
}
