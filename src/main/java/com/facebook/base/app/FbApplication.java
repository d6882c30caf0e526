package com.facebook.base.app;

import android.app.Application;

import com.facebook.appcenter.module.AppCenterModule;
import com.facebook.auth.module.LoggedInUserAuthModule;
import com.facebook.inject.FbInjectorImpl;
import com.facebook.photos.module.PhotosModule;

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
                new LoggedInUserAuthModule(),
                new PhotosModule());
    }
}
