/*
 * Builds each text result's row by resolving the display styles to a row kind, then making or
 * reusing that kind's view and handing it, with the result edge, to the binder. The kind's ordinal
 * doubles as the list view type, so the row kinds and the view type count stay in step.
 */
package com.facebook.graphsearch.results.text;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.fbui.widget.contentview.ContentViewTW2L;
import com.facebook.fbui.widget.contentview.ContentViewTW3L;
import com.facebook.graphql.model.GraphQLGraphSearchResultsEdge;
import com.facebook.graphsearch.results.ResultsListAdapter;

import javax.inject.Inject;

/**
 * Shows text results, each in the row that the query's display styles call for.
 */
public class TextResultsListAdapter extends ResultsListAdapter {
    private final Context context;
    private final DisplayStyleToTextResultTypeMapper resultTypeMapper;
    private final TextResultsViewBinder viewBinder;

    @Inject
    public TextResultsListAdapter(Context context, DisplayStyleToTextResultTypeMapper resultTypeMapper,
            TextResultsViewBinder viewBinder) {
        this.context = context;
        this.resultTypeMapper = resultTypeMapper;
        this.viewBinder = viewBinder;
    }

    /**
     * The list needs every view type to be below this count; the row kinds' ordinals run from zero
     * to one less than it, so adding a kind keeps them in range.
     */
    @Override
    public int getViewTypeCount() {
        return TextResultType.values().length;
    }

    /**
     * The type depends only on the display styles, not on the position, so every row in one list
     * gets the same type.
     */
    @Override
    public int getItemViewType(int position) {
        return resultTypeMapper.resolveResultType(displayStyles).ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GraphQLGraphSearchResultsEdge edge = (GraphQLGraphSearchResultsEdge) getItem(position);
        // Each case casts a recycled view to its own class, which holds because the list passes
        // back only views of the same view type, and here every row shares one type.
        switch (resultTypeMapper.resolveResultType(displayStyles)) {
            case TextWithThreeLinesSocialSnippet: {
                ContentViewTW3L view = convertView != null ? (ContentViewTW3L) convertView : new ContentViewTW3L(context);
                viewBinder.bindThreeLineSocialResult(view, edge);
                return view;
            }
            case TextWithThreeLinesLinearSnippet: {
                ContentViewTW3L view = convertView != null ? (ContentViewTW3L) convertView : new ContentViewTW3L(context);
                viewBinder.bindThreeLineResult(view, edge);
                return view;
            }
            case TextWithTwoLines: {
                ContentViewTW2L view = convertView != null ? (ContentViewTW2L) convertView : new ContentViewTW2L(context);
                viewBinder.bindTwoLineResult(view, edge);
                return view;
            }
            case TextWithThreeLinesRating: {
                ContentViewTW3LWithRating view = convertView != null
                        ? (ContentViewTW3LWithRating) convertView : new ContentViewTW3LWithRating(context);
                viewBinder.bindRatingResult(view, edge);
                return view;
            }
            // UnknownResultType, and any kind not listed above, falls to the default row.
            default: {
                DefaultResultsView view = convertView != null ? (DefaultResultsView) convertView : new DefaultResultsView(context);
                viewBinder.bindDefaultResult(view, edge);
                return view;
            }
        }
    }
}
