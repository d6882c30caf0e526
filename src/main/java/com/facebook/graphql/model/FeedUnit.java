package com.facebook.graphql.model;

/**
 * What a feed edge holds: a story or one of the other units a feed shows.
 */
public interface FeedUnit {
}
