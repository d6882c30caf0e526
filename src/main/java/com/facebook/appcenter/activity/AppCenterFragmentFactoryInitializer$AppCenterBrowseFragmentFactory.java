/*
 * Builds the app center browse fragment from an intent's category and category index extras,
 * reading them the same way AppCenterBrowseActivity does.
 */
package com.facebook.appcenter.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.appcenter.ui.AppBrowseFragment;
import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.common.fragmentfactory.IFragmentFactory;

class AppCenterFragmentFactoryInitializer$AppCenterBrowseFragmentFactory implements IFragmentFactory {

    private AppCenterFragmentFactoryInitializer$AppCenterBrowseFragmentFactory() {
    }

    AppCenterFragmentFactoryInitializer$AppCenterBrowseFragmentFactory(byte b) {
        this();
    }

    @Override
    public final Fragment createFragment(Intent intent) {
        String category = intent.getStringExtra(AppBrowseFragment.INTENT_EXTRA_KEY);
        String categoryIndexExtra = intent.getStringExtra("category_index");
        // An absent index extra means 0, and a non-numeric one makes Integer.parseInt throw
        // NumberFormatException; unlike the activity, the index is not checked against the
        // category count here.
        int categoryIndex = categoryIndexExtra == null ? 0 : Integer.parseInt(categoryIndexExtra);
        return AppBrowseFragment.newInstance(category, categoryIndex);
    }

    @Override
    public final int getFragmentType() {
        return FragmentConstants.APP_CENTER_BROWSE_FRAGMENT;
    }
}
