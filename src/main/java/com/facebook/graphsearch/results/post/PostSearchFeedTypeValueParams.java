/*
 * PostSearchResultsFragment puts one into the feed type of each fetch, with its current query and
 * the diffs it has gathered. It is Serializable so it can travel with the feed params, and its
 * fields are set only in the constructor.
 */
package com.facebook.graphsearch.results.post;

import com.facebook.graphsearch.filters.FilterDiff;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;

/**
 * What the post search feed type fetches: the posts of a query, narrowed by the filter diffs if
 * not null.
 */
public class PostSearchFeedTypeValueParams implements Serializable {
    public final String query;
    public final ImmutableList<FilterDiff> filters;

    public PostSearchFeedTypeValueParams(String query, ImmutableList<FilterDiff> filters) {
        this.query = query;
        this.filters = filters;
    }
}
