/*
 * Page-change listener that reads the manager's package-visible image list and photo cache
 * directly, with no copies of its own.
 */
package com.facebook.feed.photos;

import android.support.v4.view.ViewPager;

/**
 * Follows the substory pager that a gallery opened from: the photo of the page it turns to is
 * prepared with its caption and feedback.
 */
class PagerListener extends ViewPager.SimpleOnPageChangeListener {
    private final LargeImageGalleryManager manager;

    PagerListener(LargeImageGalleryManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPageSelected(int position) {
        // Skips the call when the list is not set yet or the position lies past its end, so get
        // never goes out of range.
        if (manager.largeImageInfos != null && position < manager.largeImageInfos.size()) {
            manager.getOrCreatePhoto(manager.photoCache, manager.largeImageInfos.get(position).attachment);
        }
    }
}
