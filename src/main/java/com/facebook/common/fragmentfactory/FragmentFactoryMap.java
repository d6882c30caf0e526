/*
 * Registry keyed by IFragmentFactory.getFragmentType; synchronized so modules may register while
 * the host looks up.
 */
package com.facebook.common.fragmentfactory;

import android.util.SparseArray;

/**
 * The fragment factories by fragment type; filled by the modules at start.
 */
public final class FragmentFactoryMap {
    private final SparseArray<IFragmentFactory> factories = new SparseArray<IFragmentFactory>();

    public synchronized void register(IFragmentFactory factory) {
        // A second factory for the same type silently replaces the first.
        factories.put(factory.getFragmentType(), factory);
    }

    public synchronized IFragmentFactory get(int fragmentType) {
        IFragmentFactory factory = factories.get(fragmentType);
        // Unknown types fail loudly instead of returning null.
        if (factory == null) {
            throw new IllegalArgumentException("No fragment factory for type " + fragmentType);
        }
        return factory;
    }
}
