/*
 * Copies the fields of a search result edge into the row views. Each richer binder first calls a
 * simpler one and then adds its own line: rating calls social three-line, and both three-line
 * binders call two-line. That way the thumbnail, title and subtitle are filled the same way for
 * every layout. The binders are static; the instance is created lazily under the class lock,
 * inside the Singleton and context scopes.
 */
package com.facebook.graphsearch.results.text;

import com.facebook.fbui.widget.contentview.ContentViewTW2L;
import com.facebook.fbui.widget.contentview.ContentViewTW3L;
import com.facebook.graphql.model.GraphQLGraphSearchResultDecoration;
import com.facebook.graphql.model.GraphQLGraphSearchResultsEdge;
import com.facebook.graphql.model.GraphQLNode;
import com.facebook.graphql.model.GraphQLRating;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TextResultsViewBinder {

    private static TextResultsViewBinder instance;

    @Inject
    public TextResultsViewBinder() {

    }

    public static TextResultsViewBinder getInstance(InjectorLike injector){
        synchronized (TextResultsViewBinder.class){
            if(TextResultsViewBinder.instance == null){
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

    private static TextResultsViewBinder createInstance(){
        return new TextResultsViewBinder();
    }

    /**
     * The node's message text is preferred. When the message is null, the node name is used
     * instead, and a null name leaves only the prefix.
     */
    static void bindDefaultResult(DefaultResultsView defaultResultsView, GraphQLGraphSearchResultsEdge resultsEdge) {
        defaultResultsView.setUnsupportedMessage(resultsEdge.node.message != null ?
                resultsEdge.node.message.text : resultsEdge.node.name);
    }

    /**
     * The title is always set. The thumbnail and subtitle are set only when their source data is
     * present; otherwise the view is not touched.
     */
    static void bindTwoLineResult(ContentViewTW2L textResultsView, GraphQLGraphSearchResultsEdge resultsEdge) {

        GraphQLNode node = resultsEdge.node;

        if (node.profilePicture != null) {
            textResultsView.setThumbnailUri(node.profilePicture.getUri());
        }
        textResultsView.setTitleText(resultsEdge.node.name);

        GraphQLGraphSearchResultDecoration decoration = resultsEdge.resultDecoration;
        // The subtitle needs both a summary snippet and its sentence to be non-null.
        if (decoration.summarySnippet != null && decoration.summarySnippet.sentence != null) {
            textResultsView.setSubtitleText(decoration.summarySnippet.sentence.text);
        }
    }

    /**
     * Adds the meta line from the first lineage snippet only; any later lineage snippets are
     * ignored.
     */
    static void bindThreeLineResult(ContentViewTW3L threeLineTextResultsView, GraphQLGraphSearchResultsEdge searchResultEdge) {
        bindTwoLineResult(threeLineTextResultsView, searchResultEdge);
        GraphQLGraphSearchResultDecoration decoration = searchResultEdge.resultDecoration;
        // The list is checked for null and emptiness before get(0), and the sentence is checked
        // before its text is read.
        if (decoration.lineageSnippets != null && !decoration.lineageSnippets.isEmpty()
                && decoration.lineageSnippets.get(0).sentence != null) {
            threeLineTextResultsView.setMetaText(decoration.lineageSnippets.get(0).sentence.text);
        }
    }

    /**
     * Same base as the lineage binder, but the meta line comes from the social snippet.
     */
    static void bindThreeLineSocialResult(ContentViewTW3L threeLineSocialResultsView, GraphQLGraphSearchResultsEdge resultsEdge) {
        bindTwoLineResult(threeLineSocialResultsView, resultsEdge);
        GraphQLGraphSearchResultDecoration decoration = resultsEdge.resultDecoration;
        if (decoration.socialSnippet != null && decoration.socialSnippet.sentence != null) {
            threeLineSocialResultsView.setMetaText(decoration.socialSnippet.sentence.text);
        }
    }

    /**
     * Builds on the social three-line binding and then sets the stars. For example, a rating with
     * value 4.5 and scale 5 becomes setRatingAndStars(4.5f, 5).
     */
    static void bindRatingResult(ContentViewTW3LWithRating ratingResultsView, GraphQLGraphSearchResultsEdge resultsEdge) {
        bindThreeLineSocialResult(ratingResultsView, resultsEdge);
        GraphQLRating rating = resultsEdge.node.overallStarRating;
        if (rating != null) {
            ratingResultsView.setRatingAndStars((float)rating.value, rating.scale);
        } else {
            // With no rating, both the rating and the star count are set to zero.
            ratingResultsView.setRatingAndStars(0.0f, 0);
        }
    }
}
