/*
 * Opens a feedback's permalink screen. showFlyout asks the injected intent builder for an intent
 * built from the params' feedback id and starts it as an activity.
 */
package com.facebook.ufiservices.flyout.animation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;

import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.facebook.ufiservices.flyout.params.FlyoutParams;

import javax.inject.Inject;

/**
 * Opens the comments of a feedback (with their reply field) over the current screen.
 */
public class FeedbackFlyoutAnimationHandler implements IFlyoutAnimationHandler {
    private final IFeedIntentBuilder intentBuilder;

    @Inject
    public FeedbackFlyoutAnimationHandler(IFeedIntentBuilder intentBuilder) {
        this.intentBuilder = intentBuilder;
    }

    @Override
    public void showFlyout(Context context, FlyoutParams params, Point anchor, AnalyticsTag tag) {
        Intent intent = intentBuilder.getPermalinkIntent(context, null, params.feedbackId);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
