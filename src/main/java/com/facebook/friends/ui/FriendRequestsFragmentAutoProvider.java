/*
 * Fills a FriendRequestsFragment with its dependencies by resolving each one through this
 * component provider and passing them all to the fragment's inject method in a single call. Some
 * dependencies come from static getInstance factories that take this provider, and others from
 * getInstance by class. The two view types arrive as providers rather than as instances.
 */
package com.facebook.friends.ui;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentController;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.tagging.AnalyticsTagger;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.executors.DefaultAndroidThreadUtil;
import com.facebook.common.time.TimeModule;
import com.facebook.friends.FriendingClient;
import com.facebook.friends.abtest.ItemsToFetchQuickExperiment;
import com.facebook.inject.AbstractComponentProvider;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.facebook.notifications.util.JewelCounters;
import com.facebook.ui.errordialog.ErrorMessageGenerator;
import com.facebook.ui.futures.TasksManager;

public final class FriendRequestsFragmentAutoProvider extends AbstractComponentProvider<FriendRequestsFragment> {
    public final void injectFragment(FriendRequestsFragment instance) {
        
        // The argument order must match the parameter order of inject.
        // ItemsToFetchQuickExperiment.getInstance() is the only lookup here that takes no
        // argument.
        instance.inject(AnalyticsTagger.getInstance(this), TimeModule.SystemClockProvider.getInstance(this), getInstance(IFeedIntentBuilder.class), getInstance(FbErrorReporter.class), ErrorMessageGenerator.getInstance(this), DefaultAndroidThreadUtil.getInstance(this), getInstance(FriendingClient.class), getInstance(AnalyticsLogger.class), FriendRequestView.getProvider(this), PersonYouMayKnowView.getProvider(this), getInstance(QuickExperimentController.class), ItemsToFetchQuickExperiment.getInstance(), JewelCounters.getInstance(this), TasksManager.getInstance(this));
    }
    
    
    
    @Override
    public final boolean equals(Object obj) {
        // Equality depends only on type, so any two instances of this class count as equal.
        return obj instanceof FriendRequestsFragmentAutoProvider;
    }
    
}
