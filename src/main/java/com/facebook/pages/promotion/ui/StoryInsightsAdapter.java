/*
 * Binds one list of insight items to rows, each row showing a label looked up from a string
 * resource and a count formatted as a whole number. setItems replaces the whole list at once and
 * tells the attached list to redraw.
 */
package com.facebook.pages.promotion.ui;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.pages.promotion.model.StoryInsightsDetailItem;
import com.google.common.collect.ImmutableList;

import java.text.NumberFormat;

/**
 * The rows of one page of a post's insights: what is counted, and the count.
 */
public class StoryInsightsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Resources resources;
    /**
     * The integer instance formats counts for the default locale with its grouping, so 12345 may
     * show as "12,345".
     */
    private final NumberFormat numberFormat = NumberFormat.getIntegerInstance();
    private ImmutableList<StoryInsightsDetailItem> items = ImmutableList.of();

    public StoryInsightsAdapter(LayoutInflater inflater, Resources resources) {
        this.inflater = inflater;
        this.resources = resources;
    }

    /**
     * Callers pass a new immutable list rather than editing the current one, and the notify call
     * makes the list ask again for its count and rows.
     */
    public final void setItems(ImmutableList<StoryInsightsDetailItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public StoryInsightsDetailItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, since both of its text views are overwritten below.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.story_insights_detail_item, parent, false);
        StoryInsightsDetailItem item = getItem(position);
        ((TextView) row.findViewById(R.id.story_insights_item_label)).setText(resources.getString(item.labelResId));
        ((TextView) row.findViewById(R.id.story_insights_item_value)).setText(numberFormat.format(item.value));
        return row;
    }
}
