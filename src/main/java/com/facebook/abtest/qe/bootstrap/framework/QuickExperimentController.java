/*
 * Answers experiment configuration queries and records exposures. getConfig returns the spec's own
 * default, with no per-user assignment looked up. logExposure sends one analytics event naming the
 * spec. The two calls are independent, and nothing is kept but the logger.
 */
package com.facebook.abtest.qe.bootstrap.framework;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives each experiment's configuration for this user and logs when the user is exposed to it.
 * No experiment server is reached, so every experiment gives its default configuration.
 */
@Singleton
public class QuickExperimentController {
    private final AnalyticsLogger analyticsLogger;

    @Inject
    public QuickExperimentController(AnalyticsLogger analyticsLogger) {
        this.analyticsLogger = analyticsLogger;
    }

    public <C> C getConfig(QuickExperimentSpec<C> spec) {
        return spec.getDefaultConfig();
    }

    public void logExposure(QuickExperimentSpec<?> spec) {
        // The experiment parameter is the spec's simple class name, e.g.
        // "LoadFeedWhileScrollingController"; an anonymous spec class would give an empty name.
        analyticsLogger.logEvent(new HoneyClientEvent("quick_experiment_exposure")
                .addParameter("experiment", spec.getClass().getSimpleName()));
    }
}
