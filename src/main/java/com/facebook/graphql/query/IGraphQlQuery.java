/*
 * Gives a request its name, its full text and an optional persisted id; getRequest sends the id
 * when there is one and the text otherwise.
 */
package com.facebook.graphql.query;

public interface IGraphQlQuery {
    String getName();

    /**
     * The query text followed by the text of every fragment it uses.
     */
    String getQueryText();

    /**
     * The id under which the server keeps this query, or null if it has none.
     */
    String getPersistId();
}
