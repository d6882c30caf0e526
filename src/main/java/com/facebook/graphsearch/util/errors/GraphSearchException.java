/*
 * An unchecked exception that tags its message with a GraphSearchError, so a catcher can read the
 * failure kind from getError.
 */
package com.facebook.graphsearch.util.errors;

/**
 * A graph search failure of a known kind.
 */
public class GraphSearchException extends RuntimeException {
    private final GraphSearchError error;

    public GraphSearchException(GraphSearchError error, String message) {
        super(message);
        this.error = error;
    }

    public GraphSearchError getError() {
        return error;
    }
}
