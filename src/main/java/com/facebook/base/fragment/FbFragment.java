package com.facebook.base.fragment;

import android.support.v4.app.Fragment;

import com.facebook.inject.FbInjector;

/**
 * Base of the app's fragments.
 */
public class FbFragment extends Fragment {
    public FbInjector getInjector() {
        return FbInjector.get(getActivity());
    }
}
