/*
 * Returns the browse and detail fragment factories as an immutable list. AppCenterModule registers
 * each entry with its binder, so a factory missing from this list is never registered.
 */
package com.facebook.appcenter.activity;

import com.facebook.common.fragmentfactory.IFragmentFactory;
import com.google.common.collect.ImmutableList;

/**
 * Makes the App Center's fragment factories, which the app registers with its fragment host.
 */
public class AppCenterFragmentFactoryInitializer {
    public ImmutableList<IFragmentFactory> getFragmentFactories() {
        return ImmutableList.<IFragmentFactory>of(
                new AppCenterFragmentFactoryInitializer$AppCenterBrowseFragmentFactory((byte) 0),
                new AppCenterFragmentFactoryInitializer$AppCenterDetailFragmentFactory(this, (byte) 0));
    }
}
