/*
 * One overload per concrete suggestion. Each accept calls visit(this), so Java picks the overload
 * from the type in that subclass.
 */
package com.facebook.graphsearch.model;

/**
 * Does one thing per kind of suggestion.
 */
public abstract class TypeaheadSuggestionVisitorWithReturn<T> {
    public abstract T visit(EllipsisSuggestion suggestion);

    public abstract T visit(EntitySuggestion suggestion);

    public abstract T visit(GraphSearchQuerySuggestion suggestion);

    public abstract T visit(KeywordSuggestion suggestion);

    public abstract T visit(TrendingEntitySuggestion suggestion);
}
