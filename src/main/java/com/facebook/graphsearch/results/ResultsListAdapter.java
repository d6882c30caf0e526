/*
 * Base list adapter for search results: it keeps result edges and their display styles, and tells
 * the list to redraw after each change.
 */
package com.facebook.graphsearch.results;

import com.facebook.graphql.enums.GraphQLGraphSearchResultsDisplayStyle;
import com.facebook.graphql.model.GraphQLGraphSearchResultsEdge;
import com.facebook.widget.listview.FbBaseAdapter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

public abstract class ResultsListAdapter extends FbBaseAdapter implements ClearableResultsListAdapter {
    protected List<GraphQLGraphSearchResultsEdge> items = Lists.newArrayList();
    protected ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles = ImmutableList.of();

    public final void setResults(
            ImmutableList<GraphQLGraphSearchResultsDisplayStyle> displayStyles,
            ImmutableList<GraphQLGraphSearchResultsEdge> edges) {
        this.displayStyles = displayStyles;

        // The edges are added after any items already held, so only clear() empties the list;
        // display styles, by contrast, are replaced.
        this.items.addAll(edges);
        notifyDataSetChanged();
    }

    public final void appendEdges(ImmutableList<GraphQLGraphSearchResultsEdge> edges) {
        items.addAll(edges);
        notifyDataSetChanged();
    }

    @Override
    public final void clear() {
        displayStyles = ImmutableList.of();
        items = Lists.newArrayList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the ID: with three items the IDs are 0, 1 and 2, whatever the edges are.
        return position;
    }
}
