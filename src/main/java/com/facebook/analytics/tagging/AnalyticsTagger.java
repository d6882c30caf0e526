/*
 * Hands out one shared tagger that keeps no state.
 */
package com.facebook.analytics.tagging;

import com.facebook.inject.InjectorLike;

/**
 * Tags the screens that analytics events come from.
 */
public class AnalyticsTagger {
    private static final AnalyticsTagger INSTANCE = new AnalyticsTagger();

    /**
     * The injector is not consulted, and every call returns the same instance.
     */
    public static AnalyticsTagger getInstance(InjectorLike injector) {
        return INSTANCE;
    }
}
