/*
 * Puts every item into one horizontal LinearLayout inside the scroll view and keeps an optional
 * indicator in step. Adding, clearing, setting the indicator and every scroll change all recompute
 * the current item from the scroll position and item width.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of images that scrolls sideways; its indicator shows which item is in view.
 */
public class HorizontalImageGallery extends HorizontalScrollView {
    /**
     * HorizontalScrollView takes a single direct child, so items go into this container rather
     * than into the gallery itself.
     */
    private final LinearLayout itemsContainer;
    private int itemWidth;
    private HorizontalImageGalleryItemIndicator itemIndicator;

    public HorizontalImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scroll bar is hidden; the indicator shows the position instead.
        setHorizontalScrollBarEnabled(false);
        itemsContainer = new LinearLayout(context);
        itemsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ViewGroup getItemsContainer() {
        return itemsContainer;
    }

    public void clearItems() {
        itemsContainer.removeAllViews();
        // Scroll is reset so the next set of items starts at the first one.
        scrollTo(0, 0);
        updateIndicator();
    }

    /**
     * The width of each item, by which the scroll position is turned into an item index.
     */
    public void setItemWidth(int itemWidth) {
        // Must be set before scrolling for the indicator to move; while it is zero the first item
        // counts as current.
        this.itemWidth = itemWidth;
    }

    public void addItem(View item) {
        itemsContainer.addView(item);
        updateIndicator();
    }

    public void setItemIndicator(HorizontalImageGalleryItemIndicator itemIndicator) {
        this.itemIndicator = itemIndicator;
        updateIndicator();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateIndicator();
    }

    private void updateIndicator() {
        if (itemIndicator != null) {
            // The nearest item wins. With itemWidth 300 and scrollX 450, 1.5 rounds to 2.
            int current = itemWidth > 0 ? Math.round((float) getScrollX() / itemWidth) : 0;
            // Capped at the last index. With no items the cap is -1, so no dot is marked.
            itemIndicator.setItems(itemsContainer.getChildCount(), Math.min(current, itemsContainer.getChildCount() - 1));
        }
    }
}
