/*
 * Lets callers ask any unit whether it is an ad; GraphQLStory answers by whether it has sponsored
 * data.
 */
package com.facebook.graphql.model;

public interface Sponsorable {
    boolean isSponsored();
}
