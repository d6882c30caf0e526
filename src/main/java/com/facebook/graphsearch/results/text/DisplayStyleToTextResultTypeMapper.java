/*
 * Chooses one text result layout for a list of search result display styles, and keeps one shared
 * instance created lazily through the injector. The choice is made in the static
 * resolveResultType, which needs no instance; getInstance exists so the mapper can be obtained
 * through injection like other singletons.
 */
package com.facebook.graphsearch.results.text;

import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Maps list of displays styles to a single result type.
 */
@Singleton
public class DisplayStyleToTextResultTypeMapper {

    private static DisplayStyleToTextResultTypeMapper instance;

    @Inject
    public DisplayStyleToTextResultTypeMapper() {

    }

    /**
     * The first call creates the instance while holding the class lock, inside the Singleton scope
     * and a context scope; later calls return the cached instance. Both scopes are exited in
     * finally blocks, so a failure in creation does not leave either scope entered.
     */
    public static DisplayStyleToTextResultTypeMapper getInstance(InjectorLike injector){

        synchronized (DisplayStyleToTextResultTypeMapper.class){
            if(DisplayStyleToTextResultTypeMapper.instance == null){
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.enterScope(Singleton.class);
                try {
                    ContextScope contextScope = injector.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        injector.getApplicationInjector();
                        instance = createInstance();
                    } finally {
                        contextScope.exit();
                    }
                } finally {
                    scopeStack.exitScope(Singleton.class);
                }
            }
            return instance;
        }
    }

    private static DisplayStyleToTextResultTypeMapper createInstance(){
        return new DisplayStyleToTextResultTypeMapper();
    }


    /**
     * Figure out what text result type this collection of displays styles should have. This could
     * return UnknownResultType, in which case none of the supplied display styles are supported.
     */
    static TextResultType resolveResultType(ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles) {
        // The order of these checks sets the priority when several styles are present. For
        // example, a list holding both MOVIES and USERS gets the social-snippet layout, because
        // the first check matches. GAMES or APPS only lead to the rating layout when none of the
        // earlier styles appears.
        if (displayStyles.contains(GraphQLGraphSearchResultsDisplayStyle.USERS) ||
                displayStyles.contains(GraphQLGraphSearchResultsDisplayStyle.BOOKS) ||
                displayStyles.contains(GraphQLGraphSearchResultsDisplayStyle.PAGES) ||
                displayStyles.contains(GraphQLGraphSearchResultsDisplayStyle.MUSIC)) {
            return TextResultType.TextWithThreeLinesSocialSnippet;
        }
        else if (displayStyles.contains(GraphQLGraphSearchResultsDisplayStyle.MOVIES)) {
            return TextResultType.TextWithThreeLinesLinearSnippet;
        }
        else if (displayStyles.contains(GraphQLGraphSearchResultsDisplayStyle.GROUPS)) {
            return TextResultType.TextWithTwoLines;
        }
        else if (displayStyles.contains(GraphQLGraphSearchResultsDisplayStyle.GAMES) ||
                displayStyles.contains(GraphQLGraphSearchResultsDisplayStyle.APPS)) {
            return TextResultType.TextWithThreeLinesRating;
        }

        // An empty list, or one holding only styles not named above, ends here.
        return TextResultType.UnknownResultType;
    }
}
