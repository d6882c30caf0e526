/*
 * Ways a graph search result list is shown, one constant for each name the server sends.
 */
package com.facebook.graphql.enums;

/**
 * How the results of a search are shown, named as the server names them.
 */
public enum GraphQLGraphSearchResultsDisplayStyle {
    USERS,
    PAGES,
    GROUPS,
    APPS,
    GAMES,
    BOOKS,
    MUSIC,
    MOVIES,
    PLACES,
    PHOTOS,
    STORIES
}
