/*
 * Experiment spec whose config pairs a minimum view time in milliseconds with a repeat-logging
 * flag; a single static instance serves every caller.
 */
package com.facebook.feed.feature;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentSpec;

/**
 * How long a story must stay on screen for its viewport impression to count, and whether it may
 * count more than once.
 */
public class VpvLoggingExperiment implements QuickExperimentSpec<VpvLoggingExperiment.Config> {
    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static final VpvLoggingExperiment INSTANCE = new VpvLoggingExperiment();

    /**
     * Immutable holder of the two values the experiment supplies.
     */
    public static class Config {
        private final int minViewTimeMs;
        private final boolean repeatLoggingAllowed;

        public Config(int minViewTimeMs, boolean repeatLoggingAllowed) {
            this.minViewTimeMs = minViewTimeMs;
            this.repeatLoggingAllowed = repeatLoggingAllowed;
        }

        public int getMinViewTimeMs() {
            return minViewTimeMs;
        }

        public boolean isRepeatLoggingAllowed() {
            return repeatLoggingAllowed;
        }
    }

    public static VpvLoggingExperiment getInstance() {
        return INSTANCE;
    }

    @Override
    public Config getDefaultConfig() {
        // Default config: a 500 ms minimum view time, with repeat logging turned off.
        return new Config(500, false);
    }
}
