/*
 * Acts as its own experiment spec: it supplies the default, FALSE, and asks the
 * QuickExperimentController for the current value. That controller always returns the default, so
 * shouldLoadWhileScrolling returns false.
 */
package com.facebook.api.feed.qe;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentController;
import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentSpec;
import com.facebook.inject.InjectorLike;

/**
 * The experiment on whether a fetched feed page is read while the user scrolls, or only once the
 * scrolling stops (the default).
 */
public class LoadFeedWhileScrollingController implements QuickExperimentSpec<Boolean> {
    private final QuickExperimentController quickExperimentController;

    public LoadFeedWhileScrollingController(QuickExperimentController quickExperimentController) {
        this.quickExperimentController = quickExperimentController;
    }

    public static LoadFeedWhileScrollingController getInstance(InjectorLike injector) {
        // Builds a new instance on each call around the injector's singleton experiment
        // controller.
        return new LoadFeedWhileScrollingController(injector.getInstance(QuickExperimentController.class));
    }

    @Override
    public Boolean getDefaultConfig() {
        return Boolean.FALSE;
    }

    public boolean shouldLoadWhileScrolling() {
        // Unboxes the Boolean config; a null config would throw here, which cannot happen while
        // the default is FALSE.
        return quickExperimentController.getConfig(this);
    }
}
