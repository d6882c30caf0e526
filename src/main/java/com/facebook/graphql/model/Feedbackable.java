/*
 * Counts of comments and likes shared by models that carry feedback.
 */
package com.facebook.graphql.model;

/**
 * A model people can like and comment on.
 */
public interface Feedbackable {
    int getCommentsCount();

    int getLikesCount();
}
