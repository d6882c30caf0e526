/*
 * Supplies a new feed fragment for any intent, registered under the native news feed fragment
 * type; the intent itself is ignored.
 */
package com.facebook.feed.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.common.fragmentfactory.IFragmentFactory;

public class NewsFeedFragmentFactory implements IFragmentFactory {
    @Override
    public Fragment createFragment(Intent intent) {
        return new NewsFeedFragment();
    }

    @Override
    public int getFragmentType() {
        return FragmentConstants.NATIVE_NEWS_FEED_FRAGMENT;
    }
}
