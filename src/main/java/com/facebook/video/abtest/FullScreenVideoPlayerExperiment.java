/*
 * Declares this experiment's config, a single flag, and the value it takes when nothing overrides
 * it.
 */
package com.facebook.video.abtest;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentSpec;

/**
 * Whether a tap on a feed video plays it in the app's full-screen player (the default) or hands it to another app.
 */
public class FullScreenVideoPlayerExperiment implements QuickExperimentSpec<FullScreenVideoPlayerExperiment.Config> {
    public static class Config {
        public final boolean fullScreenEnabled;

        public Config(boolean fullScreenEnabled) {
            this.fullScreenEnabled = fullScreenEnabled;
        }
    }

    @Override
    public Config getDefaultConfig() {
        // Defaults to the full-screen player being on. A fresh Config is returned on each call.
        return new Config(true);
    }
}
