/*
 * Keeps the window, pager view and page change listener given at construction. Only the listener
 * is exposed; show, hide and bounds stay at the interface defaults.
 */
package com.facebook.photos.photogallery.photoviewcontrollers;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.facebook.photos.photogallery.PhotoViewController;

/**
 * The gallery opens from a pager of photos, whose page changes go to the listener.
 */
public class NestedViewPagerPhotoViewController implements PhotoViewController {
    private final Window window;
    private final View pager;
    private final ViewPager.OnPageChangeListener pageChangeListener;

    public NestedViewPagerPhotoViewController(Window window, View pager, ViewPager.OnPageChangeListener pageChangeListener) {
        this.window = window;
        this.pager = pager;
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public boolean showsPhoto(long photoId) {
        // Every photo id counts as shown, whatever page the pager is on.
        return true;
    }

    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }
}
