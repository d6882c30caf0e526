/*
 * Keeps one dot view per item, adding or removing dots at the end to match the count, and colours
 * the current dot differently. The gallery drives it through setItems.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.R;

/**
 * A dot per gallery item; the current item's dot stands out.
 */
public class HorizontalImageGalleryItemIndicator extends LinearLayout {
    /**
     * -1 until setItems is first called, and whenever no item is current.
     */
    private int currentItem = -1;

    public HorizontalImageGalleryItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    void setItems(int count, int current) {
        // The dot size comes from a dimension resource and is used for both the width and height
        // of each dot.
        int size = getResources().getDimensionPixelSize(R.dimen.gallery_indicator_dot_size);
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            LayoutParams params = new LayoutParams(size, size);
            // Half a dot of margin on each side leaves one dot width between neighbours.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        currentItem = current;
        for (int i = 0; i < count; i++) {
            // Every dot is recoloured on each call, so the previous current dot loses its
            // highlight.
            getChildAt(i).setBackgroundColor(getResources().getColor(
                    i == current ? R.color.gallery_indicator_current : R.color.gallery_indicator_other));
        }
    }
}
