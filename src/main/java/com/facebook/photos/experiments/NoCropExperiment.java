/*
 * Declares the quick experiment's config type and the default config it supplies.
 */
package com.facebook.photos.experiments;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentSpec;

/**
 * Whether feed media show whole (letterboxed) instead of centre-cropped to the story width.
 */
public class NoCropExperiment implements QuickExperimentSpec<NoCropExperiment.Config> {
    public static class Config {
        public final boolean noCropEnabled;

        public Config(boolean noCropEnabled) {
            this.noCropEnabled = noCropEnabled;
        }
    }

    @Override
    public Config getDefaultConfig() {
        // By default the flag is off, so feed media keep the cropped display.
        return new Config(false);
    }
}
