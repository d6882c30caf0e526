package com.facebook.base.app;

import android.app.Application;

import com.facebook.appcenter.module.AppCenterModule;
import com.facebook.inject.FbInjectorImpl;
import com.facebook.orca.notify.MessengerForegroundProvider;
import com.facebook.orca.server.module.MessagesServiceModule;
import com.facebook.pages.promotion.module.PagesPromotionModule;

/**
 * The application: builds the injector, with the core bindings and each area's module, at start.
 */
public class FbApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FbInjectorImpl.createRoot(this,
                new CoreModule(),
                new AppCenterModule(),
                new MessagesServiceModule(),
                new PagesPromotionModule());
        MessengerForegroundProvider.trackActivities(this);
    }
}
