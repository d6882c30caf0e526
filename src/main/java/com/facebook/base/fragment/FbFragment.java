/*
 * Base fragment that runs the onFragmentCreate hook after the platform onCreate and reaches the
 * injector and its host through its current activity.
 */
package com.facebook.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.inject.FbInjector;

/**
 * Base of the app's fragments: subclasses set themselves up in onFragmentCreate.
 */
public class FbFragment extends Fragment {
    public FbInjector getInjector() {
        return FbInjector.get(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreate(savedInstanceState);
    }

    public void onFragmentCreate(Bundle savedInstanceState) {
    }

    /**
     * The host activity if it is of the given type, else null.
     */
    public <T> T getHostInterface(Class<T> type) {
        // isInstance is false for null, so a detached fragment or a host of another type gives
        // null instead of a ClassCastException.
        return type.isInstance(getActivity()) ? type.cast(getActivity()) : null;
    }
}
