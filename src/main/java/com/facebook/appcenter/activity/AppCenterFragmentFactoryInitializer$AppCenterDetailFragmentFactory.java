/*
 * Turns an intent into an app center detail fragment for the app whose id is in the intent's "id"
 * extra, and keeps the initializer it was constructed with.
 */
package com.facebook.appcenter.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.appcenter.ui.AppDetailFragment;
import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.common.fragmentfactory.IFragmentFactory;

class AppCenterFragmentFactoryInitializer$AppCenterDetailFragmentFactory implements IFragmentFactory {
    final AppCenterFragmentFactoryInitializer initializer;

    private AppCenterFragmentFactoryInitializer$AppCenterDetailFragmentFactory(AppCenterFragmentFactoryInitializer appCenterFragmentFactoryInitializer) {
        this.initializer = appCenterFragmentFactoryInitializer;
    }

    AppCenterFragmentFactoryInitializer$AppCenterDetailFragmentFactory(AppCenterFragmentFactoryInitializer appCenterFragmentFactoryInitializer,
            byte b) {
        this(appCenterFragmentFactoryInitializer);
    }

    @Override
    public final Fragment createFragment(Intent intent) {
        // getStringExtra returns null when the extra is absent, and that null is handed to
        // AppDetailFragment.newInstance unchanged.
        return AppDetailFragment.newInstance(intent.getStringExtra("id"));
    }

    @Override
    public final int getFragmentType() {
        // Constant naming the fragment kind this factory creates.
        return FragmentConstants.APP_CENTER_DETAIL_FRAGMENT;
    }
}
