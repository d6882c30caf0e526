/*
 * Jackson fills the cursors that bound one page of a connection, plus two flags. A flag absent
 * from the reply stays false.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Where a page of a connection ends, and whether more follow.
 */
public class GraphQLPageInfo {
    @JsonProperty("start_cursor")
    public String startCursor;

    @JsonProperty("end_cursor")
    public String endCursor;

    @JsonProperty("has_previous_page")
    public boolean hasPreviousPage;

    @JsonProperty("has_next_page")
    public boolean hasNextPage;

    public GraphQLPageInfo() {
    }
}
