/*
 * Lets a class stand as an experiment by supplying the value that
 * QuickExperimentController.getConfig returns.
 */
package com.facebook.abtest.qe.bootstrap.framework;

/**
 * An experiment: the configuration that the app uses while no other group is assigned.
 */
public interface QuickExperimentSpec<C> {
    C getDefaultConfig();
}
