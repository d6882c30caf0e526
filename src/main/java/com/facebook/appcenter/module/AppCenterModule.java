/*
 * Wires the App Center into dependency injection. The browse-list renderer interface is bound to
 * its default implementation, all three fetch operation types go to AppCenterServiceHandler, and
 * each fragment factory from AppCenterFragmentFactoryInitializer is registered.
 */
package com.facebook.appcenter.module;

import com.facebook.appcenter.activity.AppCenterFragmentFactoryInitializer;
import com.facebook.appcenter.renderer.DefaultAppBrowseListRenderer;
import com.facebook.appcenter.renderer.IAppBrowseListRenderer;
import com.facebook.appcenter.service.AppCenterServiceHandler;
import com.facebook.common.fragmentfactory.IFragmentFactory;
import com.facebook.inject.Binder;
import com.facebook.inject.Module;

public class AppCenterModule implements Module {
    @Override
    public void configure(Binder binder) {
        binder.bind(IAppBrowseListRenderer.class).to(DefaultAppBrowseListRenderer.class);
        // AppCenterDataManager starts operations of exactly these three types.
        binder.registerHandler(AppCenterServiceHandler.FETCH_APP_CATEGORY_TYPE, AppCenterServiceHandler.class);
        binder.registerHandler(AppCenterServiceHandler.FETCH_APP_LIST_TYPE, AppCenterServiceHandler.class);
        binder.registerHandler(AppCenterServiceHandler.FETCH_APP_DETAIL_TYPE, AppCenterServiceHandler.class);
        for (IFragmentFactory factory : new AppCenterFragmentFactoryInitializer().getFragmentFactories()) {
            binder.registerFragmentFactory(factory);
        }
    }
}
