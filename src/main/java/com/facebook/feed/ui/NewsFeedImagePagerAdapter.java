/*
 * Feeds a view pager one URL image per image params, in list order. Each page's click listener
 * reports the position the page was created at. Because every page is reported as changed, a new
 * image list rebuilds all pages, which keeps those positions current.
 */
package com.facebook.feed.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.inject.InjectorLike;
import com.facebook.ui.images.fetch.FetchImageParams;
import com.facebook.widget.images.UrlImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a story's photos, one image a page; a tap on a page goes to the listener with its index.
 */
public class NewsFeedImagePagerAdapter extends PagerAdapter {
    /** Told of a tap on a page. */
    public interface OnImageClickListener {
        void onImageClick(int index);
    }

    /**
     * Starts empty, so the pager shows no pages before setImages is called.
     */
    private List<FetchImageParams> images = new ArrayList<FetchImageParams>();
    private OnImageClickListener listener;

    public static NewsFeedImagePagerAdapter getInstance(InjectorLike injector) {
        return new NewsFeedImagePagerAdapter();
    }

    public void setImages(List<FetchImageParams> images) {
        // Stores the caller's list as is, not a copy.
        this.images = images;
        notifyDataSetChanged();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        UrlImage image = new UrlImage(container.getContext());
        image.setImageParams(images.get(position));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after the pages exist still
                // applies; with none set, taps do nothing.
                if (listener != null) {
                    listener.onImageClick(position);
                }
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as gone on notifyDataSetChanged, so the pager destroys and
        // re-creates all of them.
        return POSITION_NONE;
    }
}
