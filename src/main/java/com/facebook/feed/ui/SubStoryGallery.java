/*
 * A view pager that sets its height to its tallest child page rather than to the height its parent
 * offers.
 */
package com.facebook.feed.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.widget.CustomViewPager;

/**
 * The pages of a story's substories, one substory a page.
 */
public class SubStoryGallery extends CustomViewPager {
    /**
     * A view inside a page that needs to know the gallery, to open what it shows at its page.
     */
    public interface ISynchronizeSubStoryGalleryIndex {
        void setGallery(SubStoryGallery gallery);
    }

    public SubStoryGallery(Context context) {
        super(context);
    }

    public SubStoryGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pages are as tall as the tallest page.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Each page is measured with unlimited height, so it reports its natural height.
            getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        // Example: pages 120 and 200 tall give an exact height of 200. With no children, or all at
        // zero, the parent's own height spec is used.
        super.onMeasure(widthMeasureSpec, height == 0 ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
