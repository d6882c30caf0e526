/*
 * An immutable pair of the code and the user-facing summary the server returned for a query.
 */
package com.facebook.graphql.error;

/**
 * An error the server gave for a query: its code and the summary to show the user.
 */
public class GraphQLError {
    public final int code;
    public final String summary;

    public GraphQLError(int code, String summary) {
        this.code = code;
        this.summary = summary;
    }
}
