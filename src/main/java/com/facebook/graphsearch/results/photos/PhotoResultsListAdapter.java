/*
 * Holds the row items the layout controller appends page by page, and shows each row as a
 * PhotoResultsView given that row's specs and the click listener. The view type is the row's photo
 * count minus one. Rows hold one to MAX_PHOTOS_PER_ROW photos, so types run from 0 to 3, matching
 * getViewTypeCount. A recycled view therefore always held the same number of photos.
 */
package com.facebook.graphsearch.results.photos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.inject.InjectorLike;
import com.facebook.widget.listview.FbBaseAdapter;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of photo results, each a PhotoResultsView of its photos; rows of as many photos share
 * a view type. A tap on a photo goes to the listener.
 */
public class PhotoResultsListAdapter extends FbBaseAdapter {
    private final Context context;
    private final List<PhotoResultListItem> items = new ArrayList<PhotoResultListItem>();
    private OnItemClickedListener onItemClickedListener;

    PhotoResultsListAdapter(Context context) {
        this.context = context;
    }

    public static PhotoResultsListAdapter fromInjector(InjectorLike injector) {
        return new PhotoResultsListAdapter(injector.getInstance(Context.class));
    }

    void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    ImmutableList<PhotoResultListItem> getItems() {
        // Callers get a copy, so later changes to the adapter's rows do not reach it.
        return ImmutableList.copyOf(items);
    }

    void addItems(ImmutableList<PhotoResultListItem> newItems) {
        items.addAll(newItems);
        // Every change notifies the list so it redraws.
        notifyDataSetChanged();
    }

    void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PhotoResultListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a row across clear.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return PhotoResultsLayoutUtil.MAX_PHOTOS_PER_ROW;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getNodes().size() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast without a check, which relies on every row being a
        // PhotoResultsView.
        PhotoResultsView view = convertView != null ? (PhotoResultsView) convertView : new PhotoResultsView(context);
        view.setPhotoSpecs(items.get(position).getPhotoSpecs());
        // The listener is set on every bind, so a recycled view gets the current one.
        view.setOnItemClickedListener(onItemClickedListener);
        return view;
    }
}
