/*
 * States of a comment the viewer wrote that the server has not yet confirmed.
 */
package com.facebook.graphql.model;

/**
 * Where a comment the viewer wrote stands before the server has it.
 */
public enum FeedOptimisticPublishState {
    POSTING,
    FAILED
}
