package com.facebook.ufiservices.flyout.animation;

import android.content.Context;
import android.graphics.Point;

import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.ufiservices.flyout.params.FlyoutParams;

import javax.inject.Inject;

/**
 * Bound while the app has no comments flyout: asking for one is reported, and nothing opens.
 */
public class UnavailableFlyoutAnimationHandler implements IFlyoutAnimationHandler {
    private final FbErrorReporter errorReporter;

    @Inject
    public UnavailableFlyoutAnimationHandler(FbErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    @Override
    public void showFlyout(Context context, FlyoutParams params, Point anchor, AnalyticsTag tag) {
        errorReporter.softReport("FlyoutAnimationHandler", "No comments flyout for feedback " + params.feedbackId);
    }
}
