/*
 * Fills a PermalinkFragment's dependencies for the injection framework. The Object entry point
 * narrows its argument to PermalinkFragment and hands it to the private overload. That overload
 * resolves every dependency from this provider and passes them all in one call to the fragment's
 * own inject method. The provider keeps no dependencies itself, so each inject call resolves them
 * again.
 */
package com.facebook.feed.ui.permalink;

import com.facebook.analytics.CommonEventsBuilder;
import com.facebook.analytics.InteractionLogger;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.api.feed.mutators.FeedStoryMutator;
import com.facebook.api.feedcache.memory.FeedMemoryCache;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.executors.DefaultAndroidThreadUtil;
import com.facebook.common.hardware.FbNetworkManager;
import com.facebook.common.json.FbObjectMapper;
import com.facebook.common.time.TimeModule;
import com.facebook.composer.publish.ComposerPublishServiceHelper;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.feed.analytics.NewsFeedAnalyticsEventBuilder;
import com.facebook.feed.photos.FeedPhotoState;
import com.facebook.feed.photos.FeedPhotoStateManager;
import com.facebook.feed.photos.NewsFeedPhotoAnimator;
import com.facebook.feed.protocol.UFIService;
import com.facebook.feed.ui.FeedAdapterFactory;
import com.facebook.feed.ui.NewsFeedStoryMenuHelper;
import com.facebook.feed.ui.imageloader.FeedImageLoader;
import com.facebook.feed.util.event.FeedEventBus;
import com.facebook.feed.util.subscriber.OpenSavedPlacesClickedEventSubscriber;
import com.facebook.feed.util.subscriber.SaveButtonClickedEventSubscriber;
import com.facebook.feed.util.subscriber.ShowSaveClickableToastConfirmationEventSubscriber;
import com.facebook.graphql.model.GraphQLActorCache;
import com.facebook.inject.AbstractComponentProvider;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.facebook.katana.notification.impl.DefaultNotificationRenderer;
import com.facebook.notifications.provider.GraphQLNotificationsContentProviderHelper;
import com.facebook.notifications.util.NotificationStoryHelper;
import com.facebook.notifications.util.NotificationsUtils;
import com.facebook.performancelogger.PerformanceLogger;
import com.facebook.tagging.graphql.data.CommentTaggingDataSource;
import com.facebook.ufiservices.cache.PendingFeedbackCache;
import com.facebook.ufiservices.flyout.animation.IFlyoutAnimationHandler;
import com.facebook.ufiservices.live.LiveComments;
import com.facebook.ufiservices.util.CommentClickActionDialogHelper;
import com.facebook.ui.errordialog.ErrorMessageGenerator;
import com.facebook.ui.futures.FuturesManager;
import com.facebook.ui.futures.TasksManager;
import com.facebook.ui.toaster.Toaster;

/**
 * Supplies a PermalinkFragment's dependencies through the fragment's inject method. Only
 * PermalinkFragment instances may be passed; any other object fails the cast in inject(Object) with a
 * ClassCastException.
 */
public final class PermalinkFragmentAutoProvider extends AbstractComponentProvider<PermalinkFragment> {
    /**
     * The cast is what selects the private overload; without it this call would resolve to this
     * same method and recurse until the stack overflows.
     */
    public final void inject(Object o) {
        inject((PermalinkFragment) o);
    }

    /**
     * The arguments are positional and must follow the parameter order of PermalinkFragment.inject
     * exactly, so adding, removing or moving a dependency means changing both lists together. Some
     * types come from getInstance with a class, others from static factories given this provider, and a few
     * from static accessors with no argument. Each type keeps the route it already uses.
     */
    private void inject(PermalinkFragment fragment) {
        fragment.inject(NewsFeedPhotoAnimator.getInstance(this),
                PendingFeedbackCache.getInstance(),
                getInstance(FeedAdapterFactory.class),
                getProvider(GraphQLActorCache.class),
                getInstance(UFIService.class),
                getInstance(FbErrorReporter.class),
                getInstance(IFeedIntentBuilder.class),
                getInstance(FeedImageLoader.class),
                FuturesManager.getInstance(),
                FeedPhotoState.getInstance(),
                FeedPhotoStateManager.getInstance(this),
                CommentTaggingDataSource.getInstance(this),
                FbObjectMapper.getInstance(this),
                getInstance(PerformanceLogger.class),
                DefaultBlueServiceOperationFactory.getInstance(this),
                NewsFeedAnalyticsEventBuilder.getInstance(this),
                CommonEventsBuilder.getInstance(),
                getInstance(AnalyticsLogger.class),
                DefaultAndroidThreadUtil.getInstance(this),
                FeedStoryMutator.getInstance(this),
                FeedEventBus.getInstance(this),
                DefaultNotificationRenderer.getInstance(this),
                getInstance(FbNetworkManager.class),
                CommentClickActionDialogHelper.getInstance(this),
                ErrorMessageGenerator.getInstance(this),
                InteractionLogger.getInstance(this),
                getInstance(IFlyoutAnimationHandler.class),
                Toaster.getInstance(this),
                TimeModule.RealtimeSinceBootClockProvider.getInstance(this),
                getInstance(FeedMemoryCache.class),
                getInstance(GraphQLNotificationsContentProviderHelper.class),
                NotificationStoryHelper.getInstance(this),
                ComposerPublishServiceHelper.getInstance(this),
                NotificationsUtils.getInstance(this),
                TasksManager.getInstance(this),
                LiveComments.getInstance(this),
                ShowSaveClickableToastConfirmationEventSubscriber.getInstance(this),
                OpenSavedPlacesClickedEventSubscriber.getInstance(this),
                SaveButtonClickedEventSubscriber.getInstance(this),
                NewsFeedStoryMenuHelper.getInstance(this));
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof PermalinkFragmentAutoProvider;

    }
}
