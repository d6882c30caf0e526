/*
 * Base pager adapter for pages of feed items; subclasses supply bindView and the view type whose
 * layout is inflated. instantiateItem reuses a kept view before inflating a new one, then binds it
 * and adds it to the container; destroyItem removes the view and keeps it. Because getItemPosition
 * always returns POSITION_NONE, any data change rebuilds every page.
 */
package com.facebook.feed.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Pages a list of items, each bound into a view of the adapter's view type; views of pages that
 * leave are kept and bound again for pages that come.
 */
public abstract class FeedRecyclablePagerAdapter extends PagerAdapter {
    private final Context context;
    private final Deque<View> recycledViews = new ArrayDeque<View>();
    /**
     * Starts empty, so getCount is zero until the first setItems.
     */
    private List<?> items = new ArrayList<Object>();

    protected FeedRecyclablePagerAdapter(Context context) {
        this.context = context;
    }

    protected abstract void bindView(View view, Object item, int position);

    protected abstract HScrollFeedItem.ViewType getViewType();

    /**
     * The page's width as a share of the pager's. The support library this app uses lays out
     * every page at full width.
     */
    public float getPageWidth(int position) {
        return 1.0f;
    }

    public HScrollFeedItem.PositionType getPositionType(int index, int count) {
        // Counts of 0 or 1 give ONLY. Otherwise index 0 is FIRST, the last index is LAST and the
        // rest are MIDDLE; count 3 gives FIRST, MIDDLE, LAST.
        if (count <= 1) {
            return HScrollFeedItem.PositionType.ONLY;
        }
        return index == 0 ? HScrollFeedItem.PositionType.FIRST
                : index == count - 1 ? HScrollFeedItem.PositionType.LAST : HScrollFeedItem.PositionType.MIDDLE;
    }

    public List<?> getItems() {
        return items;
    }

    /**
     * Replaces the items; the pager shows them again from its adapter.
     */
    public void setItems(ViewPager pager, List<?> newItems) {
        items = newItems;
        notifyDataSetChanged();
        // Setting the adapter again makes the pager rebuild its pages from the new list. newItems
        // is kept by reference, not copied.
        pager.setAdapter(this);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = recycledViews.poll();
        if (view == null) {
            // Inflated without attaching, because addView below attaches it.
            view = LayoutInflater.from(context).inflate(getViewType().layoutResId, container, false);
        }
        bindView(view, items.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The view is stacked for the next instantiateItem to reuse.
        recycledViews.push((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting no position for any page makes the pager destroy and recreate every page on
        // notifyDataSetChanged, which is how new items reach the recycled views.
        return POSITION_NONE;
    }
}
