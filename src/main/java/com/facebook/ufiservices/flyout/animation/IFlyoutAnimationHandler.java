/*
 * A single call that shows the comments of the feedback named in the params, given a context, a
 * screen point and an analytics tag.
 */
package com.facebook.ufiservices.flyout.animation;

import android.content.Context;
import android.graphics.Point;

import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.ufiservices.flyout.params.FlyoutParams;

/**
 * Shows the comments flyout of a feedback, growing from a point of the screen.
 */
public interface IFlyoutAnimationHandler {
    void showFlyout(Context context, FlyoutParams params, Point anchor, AnalyticsTag tag);
}
