/*
 * Shows a unit's items either in a pager or as one item in a plain container, chosen on each bind
 * by the paged flag. In paged mode the adapter gets the item list and the pager is attached to it
 * again. Each page view is built when the pager asks for it and recycled when the pager drops it.
 * In single mode one item view is made on first need, kept, and rebound to the first item on later
 * binds. Only one of the pager and the single container is visible at a time.
 */
package com.facebook.feed.ui.itemlistfeedunits.neko;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.R;
import com.facebook.graphql.model.GraphQLDigitalGoodFeedUnitItem;
import com.facebook.graphql.model.GraphQLDigitalGoodsFeedUnit;
import com.facebook.widget.CustomLinearLayout;
import com.facebook.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A digital-goods unit in the feed: its items paged sideways, their banners at the first item's
 * aspect ratio; or, where sideways units are off, its first item alone.
 */
public class DigitalGoodsFeedUnitView extends CustomLinearLayout {
    private final CustomViewPager pager;
    private final FrameLayout singleItemContainer;
    /**
     * One adapter for the whole life of the view; setItems swaps its list on each paged bind.
     */
    private final ItemPagerAdapter pagerAdapter = new ItemPagerAdapter();
    /**
     * Made on the first non-paged bind that has items, and reused after that.
     */
    private DigitalGoodFeedUnitItemView singleItemView;

    public DigitalGoodsFeedUnitView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setContentView(R.layout.feed_digital_goods_unit);
        pager = (CustomViewPager) getView(R.id.feed_digital_goods_pager);
        singleItemContainer = (FrameLayout) getView(R.id.feed_digital_goods_single_item);
        pager.setAdapter(pagerAdapter);
    }

    public void bind(GraphQLDigitalGoodsFeedUnit unit, boolean paged) {
        // A null item list becomes an empty one, so the pager shows no pages and single mode binds
        // nothing.
        List<GraphQLDigitalGoodFeedUnitItem> items = unit.items == null
                ? new ArrayList<GraphQLDigitalGoodFeedUnitItem>() : unit.items;
        pager.setVisibility(paged ? VISIBLE : GONE);
        singleItemContainer.setVisibility(paged ? GONE : VISIBLE);
        if (paged) {
            pagerAdapter.setItems(items);
            // Setting the adapter again makes the pager destroy its current pages and build pages
            // for the new list.
            pager.setAdapter(pagerAdapter);
        } else if (!items.isEmpty()) {
            if (singleItemView == null) {
                singleItemView = new DigitalGoodFeedUnitItemView(getContext());
                singleItemContainer.addView(singleItemView);
            }
            // Bound with -1.0f as the aspect ratio, whereas pages pass the first item's ratio.
            singleItemView.bind(items.get(0), true, -1.0f, false);
        }
    }

    public CustomViewPager getPager() {
        return pager;
    }

    private static class ItemPagerAdapter extends PagerAdapter {
        private List<GraphQLDigitalGoodFeedUnitItem> items = new ArrayList<GraphQLDigitalGoodFeedUnitItem>();

        void setItems(List<GraphQLDigitalGoodFeedUnitItem> items) {
            // Keeps the caller's list itself; no copy is made.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DigitalGoodFeedUnitItemView view = new DigitalGoodFeedUnitItemView(container.getContext());
            // Every page uses item 0's media aspect ratio, so all banners share one shape. The
            // list is not empty here, because getCount bounds position.
            view.bind(items.get(position), false, items.get(0).getMediaAspectRatio(), true);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((DigitalGoodFeedUnitItemView) object).onRecycle();
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged
            // and build it again, so a new list never shows stale pages.
            return POSITION_NONE;
        }
    }
}
