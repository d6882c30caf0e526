/*
 * Supplies the configuration for a quick experiment that sets the fetch size. getInstance returns
 * one shared instance, while getDefaultConfig builds a new Config on every call.
 */
package com.facebook.friends.abtest;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentSpec;

/**
 * How many friend requests, and as many people the viewer may know, the friend requests screen
 * fetches.
 */
public class ItemsToFetchQuickExperiment implements QuickExperimentSpec<ItemsToFetchQuickExperiment.Config> {
    private static final ItemsToFetchQuickExperiment INSTANCE = new ItemsToFetchQuickExperiment();

    public static ItemsToFetchQuickExperiment getInstance() {
        return INSTANCE;
    }

    @Override
    public Config getDefaultConfig() {
        // The default is 10, so the screen asks for up to 10 of each.
        return new Config(10);
    }

    public static final class Config {
        public final int itemsToFetch;

        public Config(int itemsToFetch) {
            this.itemsToFetch = itemsToFetch;
        }
    }
}
