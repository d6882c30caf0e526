/*
 * Experiment spec whose Config holds a single enabled flag, with a default value.
 */
package com.facebook.video.abtest;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentSpec;

/**
 * Whether feed videos play inline in the story; off by default.
 */
public class InlineVideoPlayerExperiment implements QuickExperimentSpec<InlineVideoPlayerExperiment.Config> {
    public static class Config {
        public final boolean enabled;

        public Config(boolean enabled) {
            this.enabled = enabled;
        }
    }

    @Override
    public Config getDefaultConfig() {
        // Defaults to the flag being false. Each call returns a new Config.
        return new Config(false);
    }
}
