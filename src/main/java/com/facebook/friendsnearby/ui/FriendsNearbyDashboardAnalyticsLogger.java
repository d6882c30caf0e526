/*
 * Sends Friends Nearby dashboard events to the analytics logger, with one method per user action.
 * Each event is a HoneyClientEvent with its own name and the background-location module tag.
 * getInstance creates one shared instance lazily and returns it afterward; the injectable
 * constructor can also build instances directly.
 */
package com.facebook.friendsnearby.ui;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Logs Friends Nearby dashboard events.
 */
@Singleton
public class FriendsNearbyDashboardAnalyticsLogger {
  /**
   * Written only inside getInstance while the class lock is held.
   */
  private static FriendsNearbyDashboardAnalyticsLogger instance;
  private final AnalyticsLogger analyticsLogger;

  private static FriendsNearbyDashboardAnalyticsLogger create(InjectorLike injector) {
    return new FriendsNearbyDashboardAnalyticsLogger(
        injector.getInstance(AnalyticsLogger.class));
  }

  @Inject
  public FriendsNearbyDashboardAnalyticsLogger(AnalyticsLogger analyticsLogger) {
    this.analyticsLogger = analyticsLogger;
  }

  /**
   * Holds the class lock across the null check and creation, so concurrent callers create at most
   * one instance; later calls return the stored one.
   */
  public static FriendsNearbyDashboardAnalyticsLogger getInstance(InjectorLike injector) {
    synchronized (FriendsNearbyDashboardAnalyticsLogger.class) {
      if (instance == null) {
        // The Singleton scope and the context scope are entered before creation and exited in
        // reverse order in finally blocks, so both are left even if creation throws.
        ScopeStack scopeStack = ScopeStack.get();
        scopeStack.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enter();
          try {
            // The AnalyticsLogger comes from the application injector, not from the caller's
            // injector.
            instance = create(injector.getApplicationInjector());
          } finally {
            contextScope.exit();
          }
        } finally {
          scopeStack.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }

  public final void logTimelineEvent() {
    this.analyticsLogger.logEvent(
        new HoneyClientEvent("friends_nearby_dashboard_timeline")
            .setAnalyticsTag(AnalyticsTag.MODULE_BACKGROUND_LOCATION));
  }

  public final void logMessageEvent() {
    this.analyticsLogger.logEvent(
        new HoneyClientEvent("friends_nearby_dashboard_msg")
            .setAnalyticsTag(AnalyticsTag.MODULE_BACKGROUND_LOCATION));
  }

  public final void logPokeEvent() {
    this.analyticsLogger.logEvent(
        new HoneyClientEvent("friends_nearby_dashboard_poke")
            .setAnalyticsTag(AnalyticsTag.MODULE_BACKGROUND_LOCATION));
  }

  public final void logSettingsEvent() {
    this.analyticsLogger.logEvent(
        new HoneyClientEvent("friends_nearby_dashboard_settings")
            .setAnalyticsTag(AnalyticsTag.MODULE_BACKGROUND_LOCATION));
  }
}
