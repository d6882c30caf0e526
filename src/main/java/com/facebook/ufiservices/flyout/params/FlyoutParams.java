/*
 * Carries the id of the feedback whose comments a flyout shows.
 */
package com.facebook.ufiservices.flyout.params;

/**
 * Which feedback's comments a flyout shows.
 */
public class FlyoutParams {
    public final String feedbackId;

    public FlyoutParams(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}
