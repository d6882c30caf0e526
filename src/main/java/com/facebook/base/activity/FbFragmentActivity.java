/*
 * Base activity that runs the platform onCreate first and then the onActivityCreate hook, and
 * reaches the injector through FbInjector.get on itself.
 */
package com.facebook.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.inject.FbInjector;

/**
 * Base of the app's activities: subclasses set themselves up in onActivityCreate.
 */
public abstract class FbFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super, so the window exists when subclasses set their content.
        onActivityCreate(savedInstanceState);
    }

    protected void onActivityCreate(Bundle savedInstanceState) {
    }

    public FbInjector getInjector() {
        return FbInjector.get(this);
    }
}
