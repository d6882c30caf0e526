/*
 * List adapter behind a feed. addEdges appends only edges that have a unit with a known row type,
 * and each row's view type is that row type's ordinal. getView binds stories into FeedStoryView
 * and every other unit into DigitalGoodsFeedUnitView, reusing the convert view when one is given.
 */
package com.facebook.feed.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.feed.model.FeedBaseRowTypes;
import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.feed.ui.itemlistfeedunits.neko.DigitalGoodsFeedUnitView;
import com.facebook.graphql.model.FeedEdge;
import com.facebook.graphql.model.GraphQLDigitalGoodsFeedUnit;
import com.facebook.graphql.model.GraphQLStory;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a feed list, one a unit: stories and the units of items, each in the row type that
 * the feed's row types give it. Units the app does not show are left out.
 */
public class FeedAdapter extends BaseAdapter {
    private final Context context;
    private final FeedBaseRowTypes rowTypes;
    private final StoryRenderContext renderContext;
    private final List<FeedEdge> edges = new ArrayList<FeedEdge>();

    public FeedAdapter(Context context, FeedBaseRowTypes rowTypes, StoryRenderContext renderContext) {
        this.context = context;
        this.rowTypes = rowTypes;
        this.renderContext = renderContext;
    }

    public void addEdges(List<FeedEdge> newEdges) {
        for (FeedEdge edge : newEdges) {
            // Filtering here means getItemViewType and getView never see a null unit or an UNKNOWN
            // row type.
            if (edge.getFeedUnit() != null && rowTypes.getRowType(edge.getFeedUnit()) != FeedBaseRowTypes.RowType.UNKNOWN) {
                edges.add(edge);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        edges.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return edges.size();
    }

    @Override
    public FeedEdge getItem(int position) {
        return edges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across clear or reordering.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover every ordinal that getItemViewType returns.
        return rowTypes.getRowTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return rowTypes.getRowType(getItem(position).getFeedUnit()).ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object unit = getItem(position).getFeedUnit();
        if (unit instanceof GraphQLStory) {
            // The cast assumes a convert view for a story row is a FeedStoryView, since the list
            // reuses views by view type.
            FeedStoryView view = convertView != null ? (FeedStoryView) convertView : new FeedStoryView(context);
            view.bind((GraphQLStory) unit, renderContext);
            return view;
        }
        // Any unit that is not a story is cast to a digital goods unit. The second bind argument
        // is true only for the HSCROLL_UNIT row type.
        DigitalGoodsFeedUnitView view = convertView != null ? (DigitalGoodsFeedUnitView) convertView
                : new DigitalGoodsFeedUnitView(context);
        view.bind((GraphQLDigitalGoodsFeedUnit) unit, rowTypes.getRowType((GraphQLDigitalGoodsFeedUnit) unit)
                == FeedBaseRowTypes.RowType.HSCROLL_UNIT);
        return view;
    }
}
