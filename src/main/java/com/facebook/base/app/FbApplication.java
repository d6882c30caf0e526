package com.facebook.base.app;

import android.app.Application;

import com.facebook.appcenter.module.AppCenterModule;
import com.facebook.graphsearch.GraphSearchModule;
import com.facebook.inject.FbInjectorImpl;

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
                new GraphSearchModule());
    }
}
